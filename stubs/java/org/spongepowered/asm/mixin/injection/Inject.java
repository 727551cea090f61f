// Stand-in for Mixin's injection annotation.
package org.spongepowered.asm.mixin.injection;

/**
 * Lacks Mixin's locals, remap and require.
 */
public @interface Inject {
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
