/*
 * Declares one hook with no arguments, signalling that generation has finished.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.callback;

public interface IGenerationCallback {

   void generationFinished();
}
