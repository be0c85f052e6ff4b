/*
 * Two-argument function whose apply may throw a checked exception E.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

@FunctionalInterface
public interface CheckedBiFunction<T, U, R, E extends Exception>
{
    R apply(T t, U u) throws E;
}
