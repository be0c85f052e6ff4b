/*
 * Writes the generated recipe rows to the given path through XmlTableUtil under the name
 * "recipes", without filtering any row.
 */
package research.ch.cern.unicos.plugins.olproc.recipes.service.save;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.GeneratedRecipesSaveDTO;

@Named
public class RecipesSaveService
{
    public void savePublicationsNoFilter(final GeneratedRecipesSaveDTO recipes) throws GenericOlprocException
    {
        XmlTableUtil.write(recipes.getPath(), "recipes", recipes.getData().getData());
    }
}
