// TC4 Revival stand-in.
package tc4revival.content;

public enum AuraNodeModifier { FADING }
