/*
 * Lets a checked GenerationException travel through code that can throw only unchecked exceptions,
 * such as an asynchronous task, and hands it back typed.
 */
package research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper;

/**
 * Carries a {@link GenerationException} out of an asynchronous generation.
 */
public class RuntimeGenerationException extends RuntimeException
{
    private final GenerationException generationException;

    public RuntimeGenerationException(final GenerationException generationException)
    {
        // Passing it as the cause also keeps its message and stack trace in the exception chain.
        super(generationException);
        this.generationException = generationException;
    }

    public GenerationException getGenerationException()
    {
        return generationException;
    }
}
