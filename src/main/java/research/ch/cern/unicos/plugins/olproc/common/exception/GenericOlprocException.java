/*
 * Checked exception for the plug-in's failures, such as a missing or invalid XML file.
 */
package research.ch.cern.unicos.plugins.olproc.common.exception;

public class GenericOlprocException extends Exception
{
    public GenericOlprocException(final String message)
    {
        super(message);
    }

    public GenericOlprocException(final Throwable cause)
    {
        super(cause);
    }
}
