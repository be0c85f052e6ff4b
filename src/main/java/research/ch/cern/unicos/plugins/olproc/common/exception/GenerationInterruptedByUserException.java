/*
 * Thrown by the preview substitution when a stop was requested; code that catches
 * GenericOlprocException also catches it.
 */
package research.ch.cern.unicos.plugins.olproc.common.exception;

public class GenerationInterruptedByUserException extends GenericOlprocException
{
    public GenerationInterruptedByUserException(final String message)
    {
        super(message);
    }

    public GenerationInterruptedByUserException(final Throwable cause)
    {
        super(cause);
    }
}
