/*
 * Holds the five file paths a template names, for CMW configurations and publications, DIP
 * configurations and publications, and recipes, in final fields with no checks.
 */
package research.ch.cern.unicos.plugins.olproc.spectemplate.dto;

/**
 * The extended-configuration files a template names; each path is "" when it names none.
 */
public class ExtendedConfigurationDTO
{
    /**
     * Paths are kept as given; nothing here resolves them against a workspace.
     */
    private final String cmwConfigurations;
    private final String cmwPublications;
    private final String dipConfigurations;
    private final String dipPublications;
    private final String recipes;

    /**
     * All five parameters are strings, so swapping two still compiles; keep the order CMW
     * configurations, CMW publications, DIP configurations, DIP publications, recipes.
     */
    public ExtendedConfigurationDTO(final String cmwConfigurations, final String cmwPublications, final String dipConfigurations,
                                    final String dipPublications, final String recipes)
    {
        this.cmwConfigurations = cmwConfigurations;
        this.cmwPublications = cmwPublications;
        this.dipConfigurations = dipConfigurations;
        this.dipPublications = dipPublications;
        this.recipes = recipes;
    }

    public String getCmwConfigurations()
    {
        return cmwConfigurations;
    }

    public String getCmwPublications()
    {
        return cmwPublications;
    }

    public String getDipConfigurations()
    {
        return dipConfigurations;
    }

    public String getDipPublications()
    {
        return dipPublications;
    }

    public String getRecipes()
    {
        return recipes;
    }
}
