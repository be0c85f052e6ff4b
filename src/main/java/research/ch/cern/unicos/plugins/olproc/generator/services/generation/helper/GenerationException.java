/*
 * A checked generation failure built from a message alone; toString gives just that message,
 * without the class name Throwable normally puts in front.
 */
package research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

public class GenerationException extends GenericOlprocException
{
    public GenerationException(final String message)
    {
        super(message);
    }

    @Override
    public String toString()
    {
        return getMessage();
    }
}
