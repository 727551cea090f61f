// Stand-in for Mixin's injection point annotation.
package org.spongepowered.asm.mixin.injection;

/**
 * Lacks Mixin's target, shift and ordinal.
 */
public @interface At {
    String value();
}
