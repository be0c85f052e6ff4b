/*
 * Function whose apply may throw a checked exception of type E.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

@FunctionalInterface
public interface CheckedFunction<T, R, E extends Exception>
{
    R apply(T t) throws E;
}
