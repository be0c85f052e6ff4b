/*
 * Wraps any failure that stops a SPEC file from being written, keeping it as the cause.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.exception;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

public class SpecSaveException extends GenericOlprocException
{
    public SpecSaveException(final Throwable cause)
    {
        super(cause);
    }
}
