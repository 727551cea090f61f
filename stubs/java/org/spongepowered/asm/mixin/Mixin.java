// Stand-in for Mixin's class annotation.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    /**
     * Required here; Mixin defaults it to empty and adds targets.
     */
    Class<?>[] value();
}
