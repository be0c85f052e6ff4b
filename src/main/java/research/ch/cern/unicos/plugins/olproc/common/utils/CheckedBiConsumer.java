/*
 * Two-argument consumer whose accept may throw a checked exception of type E.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

@FunctionalInterface
public interface CheckedBiConsumer<T, U, E extends Exception>
{
    void accept(T t, U u) throws E;
}
