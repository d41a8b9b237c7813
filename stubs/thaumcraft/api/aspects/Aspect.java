// TC4 Revival stand-in.
package thaumcraft.api.aspects;

public enum Aspect { TAINT }
