/*
 * Checks processing rules through a Workspace built in a JUnit temporary folder at a given
 * resource version. Each test writes its own hierarchy, variables, recipes or old-spec files, runs
 * processing for one node, and then inspects the logged messages and the written workbooks and XML
 * tables. One test builds HierarchyProcessingConfigurationDTO directly, and the last calls
 * HierarchyLoadService from the workspace's context, so both the load step and the processing step
 * are covered.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.MergeType;
import research.ch.cern.unicos.plugins.olproc.hierarchy.service.HierarchyLoadService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;

/**
 * The rules hierarchy processing rests on, and the mistakes the processing reports and goes on after.
 */
class HierarchyProcessingRulesTest
{
    /**
     * The first %s is the base name of the variables file, such as "tank1". The second holds any
     * extra attributes with a leading space, or is empty.
     */
    private static final String TANK = "<node name=\"Tank1\" template=\"templates/tank.xml\" variables=\"variables/%s.xml\" spec=\"specs/tank1.xlsx\"%s/>";

    @TempDir
    Path tempDir;

    private Workspace workspace;

    /**
     * workspace stays null in tests that never create one, such as the output-folder test, so it
     * is closed only when present.
     */
    @AfterEach
    void close()
    {
        if (workspace != null)
        {
            workspace.close();
        }
    }

    @Test
    void templateOfAnotherResourcePackageIsSkippedWithAWarning() throws Exception
    {
        // The expected warning shows the template's package at 1.0.0 against the parent's 2.0.0.
        // The template is therefore skipped, the spec keeps only its "version" sheet, and no
        // publication file is written.
        workspace = new Workspace(tempDir, "2.0.0");
        workspace.process("plant.xml", "Tank1", null, false, false);
        assertTrue(workspace.has("was ignored since its resource package 'Plant objects(1.0.0)' is different from its parent package 'plant-resources(2.0.0)'"));
        assertEquals(List.of("version"), List.copyOf(Workspace.readSpecs(workspace.path("specs/tank1.xlsx")).keySet()));
        assertFalse(new File(workspace.path("specs/tank1_cmwPublications.xml")).exists());
    }

    @Test
    void unknownVariableIsReportedWithTheNodesFiles() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        workspace.write("lone.xml", String.format(TANK, "tank1", ""));
        workspace.process("lone.xml", "Tank1", null, false, false);
        // await gives back the first matching message. The warning has to name both the template
        // path and the variables path of the node.
        final String warning = workspace.await(m -> m.startsWith("WARNING") && m.contains("Unknown variable 'area'"));
        assertTrue(warning.contains("template '" + workspace.path("templates/tank.xml") + "', with variables '" + workspace.path("variables/tank1.xml")), warning);
    }

    @Test
    void recipeOfAnInstanceTheTemplateLacksIsReported() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // Of the two rows, only the $tank$_Pump row names an instance the template does not make.
        // So that row alone is warned about, and one recipe class is saved.
        workspace.write("recipes.xml", "<recipes><row><cell>C</cell><cell>OnOff</cell><cell>$tank$_Valve</cell></row>"
            + "<row><cell/><cell>OnOff</cell><cell>$tank$_Pump</cell></row></recipes>");
        workspace.process("plant.xml", "Tank1", null, false, false);
        assertTrue(workspace.has("WARNING Found a recipes extended configuration referring to a not existing device instance: type [OnOff] and device instance [$tank$_Pump]"));
        assertFalse(workspace.has("[$tank$_Valve]"));
        assertTrue(workspace.has("INFO Saving 1 recipe classes."));
    }

    @Test
    void unreadableVariablesFileIsReportedAndGenerationGoesOn() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // "<variables>" is never closed, so the ancestor's variables file cannot be parsed.
        workspace.write("variables/broken.xml", "<variables>");
        workspace.write("broken.xml", "<node name=\"Plant\" variables=\"variables/broken.xml\">" + String.format(TANK, "tank2", "") + "</node>");
        workspace.process("broken.xml", "Tank1", null, false, false);
        assertTrue(workspace.has("WARNING Error when loading variable file: '" + workspace.path("variables/broken.xml")));
        // Despite the broken ancestor file, the tank's own variables still fill the row: TK2, S1
        // and South.
        assertEquals(List.of("TK2_LT", "Level of TK2 at S1", "South"), Workspace.readSpecs(workspace.path("specs/tank1.xlsx")).get("AnalogInput").get(0));
    }

    @Test
    void ancestorsVariablesBeatTheTemplatesAndTheNodesBeatTheAncestors() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // Worked example: the template gives site S1, the plant gives site P and area P, and the
        // node gives tank T and area N. The expected row "T_LT", "Level of T at P", "N" takes site
        // from the plant and area from the node.
        workspace.write("variables/plant.xml", "<variables><variable name=\"site\" value=\"P\"/><variable name=\"area\" value=\"P\"/></variables>");
        workspace.write("variables/node.xml", "<variables><variable name=\"tank\" value=\"T\"/><variable name=\"area\" value=\"N\"/></variables>");
        workspace.write("own.xml", "<node name=\"Plant\" variables=\"variables/plant.xml\">" + String.format(TANK, "node", "") + "</node>");
        workspace.process("own.xml", "Tank1", null, false, false);
        assertEquals(List.of("T_LT", "Level of T at P", "N"), Workspace.readSpecs(workspace.path("specs/tank1.xlsx")).get("AnalogInput").get(0));
    }

    @Test
    void publicationFilesAreNamedAfterTheWholeSpecFileName() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // Both spec names contain dots, and each publication file keeps the whole stem, as in
        // plant.area1_cmwConfigs.xml, not one cut at the first dot.
        workspace.write("dotted.xml", "<node name=\"Plant\" variables=\"variables/plant.xml\">"
            + "<node name=\"Tank1\" template=\"templates/tank.xml\" variables=\"variables/tank1.xml\" spec=\"specs/plant.area1.xlsx\"/>"
            + "<node name=\"Tank2\" template=\"templates/tank.xml\" variables=\"variables/tank2.xml\" spec=\"specs/plant.area2.xlsx\"/></node>");
        workspace.process("dotted.xml", "Plant", workspace.path("out"), true, false);
        assertEquals(List.of(List.of("TK1_Server", "S1")), XmlTableUtil.read(workspace.path("out/plant.area1_cmwConfigs.xml")));
        assertEquals(List.of(List.of("TK2_Server", "S1")), XmlTableUtil.read(workspace.path("out/plant.area2_cmwConfigs.xml")));
    }

    @Test
    void outputFolderIsTheOutputPathOrElseTheSpecsFolder()
    {
        final HierarchyTreeNode parent = new HierarchyTreeNode("Plant", "", "", "", "", MergeType.OLD, "");
        final HierarchyTreeNode tank = new HierarchyTreeNode("Tank1", "", "", "/a/b/tank1.xlsx", "", MergeType.OLD, "");
        // A non-empty output path is used as given. An empty one falls back to the spec file's
        // folder, so "/a/b/tank1.xlsx" gives "/a/b".
        assertEquals("out", new HierarchyProcessingConfigurationDTO("out", true, false, false, parent).getOutputDirectoryPath());
        assertEquals("/c/out", new HierarchyProcessingConfigurationDTO("/c/out", false, false, false, tank).getOutputDirectoryPath());
        assertEquals("/a/b", new HierarchyProcessingConfigurationDTO("", false, false, false, tank).getOutputDirectoryPath());
    }

    @Test
    void mergeTypeNewKeepsTheNewRowsOnlyOnTheSheetsOfTheMergeFile() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // The old spec holds a changed TK1_LT row and a TK1_Old row the template never produces.
        workspace.writeSpecs("old.xlsx", "1.0.0", "AnalogInput", List.of(List.of("TK1_LT", "Old level"), List.of("TK1_Old", "Only old")));
        workspace.write("merge.txt", "OnOff\n");
        workspace.write("new.xml", "<node name=\"Plant\" variables=\"variables/plant.xml\">"
            + String.format(TANK, "tank1", " oldSpec=\"old.xlsx\" mergeType=\"NEW\" mergeFile=\"merge.txt\"") + "</node>");
        workspace.process("new.xml", "Tank1", null, false, false);
        final Map<String, List<List<String>>> merged = Workspace.readSpecs(workspace.path("specs/tank1_merged.xlsx"));
        // With only OnOff listed in the merge file, the merged workbook equals the freshly
        // generated one.
        assertEquals(Workspace.readSpecs(workspace.path("specs/tank1.xlsx")), merged);

        workspace.write("merge.txt", "AnalogInput\n");
        workspace.process("new.xml", "Tank1", null, false, false);
        // Once AnalogInput is listed, that sheet keeps the new TK1_LT and TK1_TT values and
        // appends the old-only TK1_Old row.
        assertEquals(List.of(List.of("TK1_LT", "Level of TK1 at S1", "North"), List.of("TK1_TT", "Temperature of TK1 at S1", "North"), List.of("TK1_Old", "Only old")),
                     Workspace.readSpecs(workspace.path("specs/tank1_merged.xlsx")).get("AnalogInput"));
    }

    @Test
    void unknownMergeTypeFailsTheLoad() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        // "BOTH" is not a merge type, so the load itself fails before any processing starts.
        workspace.write("bad.xml", "<node name=\"Plant\"><node name=\"Tank1\" mergeType=\"BOTH\"/></node>");
        final GenericOlprocException e = assertThrows(GenericOlprocException.class,
            () -> workspace.context.getBean(HierarchyLoadService.class).load(workspace.path("bad.xml"), workspace.dir.toString()));
        assertEquals("Unknown merge type 'BOTH' of node 'Tank1'.", e.getMessage());
    }
}
