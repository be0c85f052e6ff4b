/*
 * Drives the real processor window on the Swing event thread. The presenter from the workspace's
 * context opens the window, and setup keeps the last showing JFrame as frame. Every lookup
 * searches that frame's component tree in layout order, so text fields, checkboxes and buttons are
 * addressed by index. Background generation is followed by polling the workspace's messages and
 * the open windows, and teardown disposes every window before closing the workspace.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;

/**
 * What a user does in the window, done as a user does it: typing, clicking and choosing in the real window.
 */
class HierarchyProcessorWindowTest
{
    @TempDir
    Path tempDir;

    private Workspace workspace;
    private JFrame frame;

    @BeforeEach
    void openWindow() throws Exception
    {
        workspace = new Workspace(tempDir, "1.0.0");
        onEdt(() -> workspace.context.getBean(IHierarchyProcessorPresenter.class).present());
        // Keeps the last showing JFrame. The ternary leaves frame unchanged for every other
        // window.
        for (final Window window : Window.getWindows())
        {
            frame = window.isShowing() && window instanceof JFrame ? (JFrame) window : frame;
        }
    }

    @AfterEach
    void closeWindow() throws Exception
    {
        // Disposes every window, including leftover dialogs and choosers, so none carries over
        // into the next test.
        run(() -> {
            for (final Window window : Window.getWindows())
            {
                window.dispose();
            }
        });
        workspace.close();
    }

    @Test
    void browseForHierarchyShowsXmlFilesAndFillsThePath() throws Exception
    {
        final JFileChooser chooser = openChooser(0);
        // The first Browse button opens a chooser that accepts .xml files, rejects a .txt file,
        // and starts in the workspace folder.
        assertTrue(chooser.getFileFilter().accept(new File(workspace.path("plant.xml"))));
        assertFalse(chooser.getFileFilter().accept(new File(workspace.path("specs.txt"))));
        assertEquals(workspace.dir.toFile(), chooser.getCurrentDirectory());
        choose(chooser, "plant.xml");
        assertEquals(workspace.path("plant.xml"), onEdt(() -> field(0).getText()));
    }

    @Test
    void loadShowsTheTreeAndAFailedLoadKeepsIt() throws Exception
    {
        load("plant.xml");
        // Three rows are shown: the Plant root and its two tank nodes, with Tank1 at row 1.
        assertEquals(3, onEdt(() -> tree().getRowCount()));
        assertTrue(onEdt(() -> find(JCheckBox.class).stream().allMatch(Component::isEnabled)));

        // The unclosed node makes the file invalid XML, and missing.xml is never written.
        workspace.write("broken.xml", "<node name=\"Plant\">");
        load("broken.xml");
        load("missing.xml");
        assertTrue(workspace.await(m -> m.startsWith("PROMPT ERROR") && m.contains("broken.xml") && m.contains("not valid XML")) != null);
        assertTrue(workspace.await(m -> m.startsWith("PROMPT ERROR") && m.contains("missing.xml") && m.contains("does not exist")) != null);
        // After both failed loads the earlier tree is still shown, with the same root and row
        // count.
        assertEquals("Plant", onEdt(() -> tree().getModel().getRoot().toString()));
        assertEquals(3, onEdt(() -> tree().getRowCount()));
    }

    @Test
    void browseForOutputFillsTheLocation() throws Exception
    {
        // The second Browse button picks an output folder, so it offers folders only.
        final JFileChooser chooser = openChooser(1);
        assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
        choose(chooser, "out");
        assertEquals(workspace.path("out"), onEdt(() -> field(1).getText()));
    }

    @Test
    void processWritesTheSpecAndPublicationsOfTheNode() throws Exception
    {
        load("plant.xml");
        // Row 1 is Tank1, so only its spec and publication files are written, next to the spec in
        // specs/.
        processRow(1);
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));

        final Map<String, List<List<String>>> specs = Workspace.readSpecs(workspace.path("specs/tank1.xlsx"));
        assertEquals(List.of(List.of("TK1_LT", "Level of TK1 at S1", "North"), List.of("TK1_TT", "Temperature of TK1 at S1", "North")),
                     specs.get("AnalogInput"));
        assertEquals(List.of(List.of("TK1_Valve", "Inlet valve of TK1", "North")), specs.get("OnOff"));
        assertEquals(List.of(List.of("TK1_Server", "S1")), XmlTableUtil.read(workspace.path("specs/tank1_cmwConfigs.xml")));
        assertEquals(List.of(List.of("TK1_LT", "Level"), List.of("TK1_TT", "Temperature")),
                     XmlTableUtil.read(workspace.path("specs/tank1_cmwPublications.xml")));
        assertEquals(List.of(List.of("TK1_Dip", "dip/S1/North")), XmlTableUtil.read(workspace.path("specs/tank1_dipConfigs.xml")));
        assertEquals(List.of(List.of("TK1_LT", "dip/S1/TK1/level")), XmlTableUtil.read(workspace.path("specs/tank1_dipPublications.xml")));
        assertEquals(List.of("", "OnOff", "TK1_Valve", "1"), XmlTableUtil.read(workspace.path("specs/tank1_recipesClasses.xml")).get(1));
        // "2 sheets, with 3 instances" counts the AnalogInput and OnOff sheets, with 2 + 1 rows.
        for (final String line : List.of("Saving specs with 2 sheets, with 3 instances.", "Saving 2 recipe classes.", "Saving 1 cmw configs.",
                                         "Saving 2 cmw publications.", "Saving 1 dip configs.", "Saving 1 dip publications."))
        {
            assertTrue(workspace.messages.contains("INFO " + line), line);
        }
        // The supplier lists the messages only when the assertion fails.
        assertFalse(workspace.has("WARNING") || workspace.has("ERROR"), workspace.messages::toString);
        assertTrue(onEdt(() -> button("Process", 0).isEnabled() && !button("Stop", 0).isEnabled()));
    }

    @Test
    void processSubNodesGivesEachSpecNodeItsDescendantsRows() throws Exception
    {
        // Tank2 has no spec, so its rows go into the spec of its ancestor Tank1. Tank3 reuses
        // tank2's variables, so its rows are named TK2.
        workspace.write("nested.xml", "<node name=\"Plant\" variables=\"variables/plant.xml\">"
            + "<node name=\"Tank1\" template=\"templates/tank.xml\" variables=\"variables/tank1.xml\" spec=\"specs/tank1.xlsx\">"
            + "<node name=\"Tank2\" template=\"templates/tank.xml\" variables=\"variables/tank2.xml\"/></node>"
            + "<node name=\"Tank3\" template=\"templates/tank.xml\" variables=\"variables/tank2.xml\" spec=\"specs/tank3.xlsx\"/></node>");
        load("nested.xml");
        // The first checkbox is clicked and the output field is set, then the run starts from row
        // 0, the Plant root.
        run(() -> {
            find(JCheckBox.class).get(0).doClick();
            field(1).setText(workspace.path("out"));
        });
        processRow(0);
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));

        assertEquals(List.of("TK1_LT", "TK1_TT", "TK2_LT", "TK2_TT"), firstCells(Workspace.readSpecs(workspace.path("out/tank1.xlsx")).get("AnalogInput")));
        assertEquals(List.of("TK1_LT", "TK1_TT", "TK2_LT", "TK2_TT"), firstCells(XmlTableUtil.read(workspace.path("out/tank1_cmwPublications.xml"))));
        assertEquals(List.of("TK2_LT", "TK2_TT"), firstCells(Workspace.readSpecs(workspace.path("out/tank3.xlsx")).get("AnalogInput")));
    }

    @Test
    void oldSpecIsMergedOnlyWithItsVersionOrWhenIgnored() throws Exception
    {
        // The old spec is at version 0.9.0 against the workspace's 1.0.0. Its modification time is
        // set to 0 so any rewrite would show.
        workspace.writeSpecs("old/tank1.xlsx", "0.9.0", "AnalogInput", List.of(List.of("TK1_LT", "Old level"), List.of("TK1_Old", "Only old")));
        final File oldSpecs = new File(workspace.path("old/tank1.xlsx"));
        assertTrue(oldSpecs.setLastModified(0));
        workspace.write("merge.xml", "<node name=\"Plant\" variables=\"variables/plant.xml\"><node name=\"Tank1\" template=\"templates/tank.xml\""
            + " variables=\"variables/tank1.xml\" spec=\"specs/tank1.xlsx\" oldSpec=\"old/tank1.xlsx\"/></node>");
        load("merge.xml");
        processRow(1);
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));
        // With the versions differing, the merge is refused and no merged workbook is written.
        assertTrue(workspace.has("Merging with old specs failed. The version '0.9.0' of the old specs differs from the version '1.0.0'"));
        assertFalse(new File(workspace.path("specs/tank1_merged.xlsx")).exists());

        workspace.messages.clear();
        run(() -> {
            // The second checkbox is clicked and the same node is processed again.
            find(JCheckBox.class).get(1).doClick();
            button("Process", 0).doClick();
        });
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));
        final Map<String, List<List<String>>> merged = Workspace.readSpecs(workspace.path("specs/tank1_merged.xlsx"));
        // In the merged sheet the old TK1_LT value is kept, the new TK1_TT row is added, and the
        // old-only TK1_Old row is appended.
        assertEquals(List.of(List.of("TK1_LT", "Old level"), List.of("TK1_TT", "Temperature of TK1 at S1", "North"), List.of("TK1_Old", "Only old")),
                     merged.get("AnalogInput"));
        assertEquals("1.0.0", merged.get("version").get(0).get(0));
        // The old spec keeps modification time 0, so merging only reads it.
        assertEquals(0, oldSpecs.lastModified());
    }

    @Test
    void askBeforeReplacingKeepsTheFilesAnsweredNo() throws Exception
    {
        load("plant.xml");
        processRow(1);
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));
        // Changing a generated file shows whether a later run replaces it.
        workspace.write("specs/tank1_cmwConfigs.xml", "kept");
        final long specsModified = new File(workspace.path("specs/tank1.xlsx")).lastModified();
        workspace.messages.clear();

        run(() -> {
            // The third checkbox makes the run ask before each file it would replace.
            find(JCheckBox.class).get(2).doClick();
            button("Process", 0).doClick();
        });
        final List<String> asked = new ArrayList<>();
        // Every poll answers No in any showing window that has a No button, until the run reports
        // it has finished.
        while (!workspace.has("Generation finished"))
        {
            for (final Window window : Window.getWindows())
            {
                final List<JButton> no = window.isShowing() ? find(window, JButton.class, "No") : List.of();
                if (!no.isEmpty())
                {
                    asked.add(window.toString());
                    run(() -> {
                        no.get(0).doClick();
                    });
                }
            }
            Thread.sleep(50);
        }
        // Six questions are expected: the spec workbook plus the five publication and recipe files
        // written for Tank1.
        assertEquals(6, asked.size(), asked::toString);
        assertEquals("kept", Files.readString(Path.of(workspace.path("specs/tank1_cmwConfigs.xml"))));
        assertEquals(specsModified, new File(workspace.path("specs/tank1.xlsx")).lastModified());
    }

    @Test
    void stopEndsTheRunningNodeAndTheRunGoesOn() throws Exception
    {
        final StringBuilder rows = new StringBuilder();
        // 200,000 template rows make the Big node slow enough to be stopped while it runs.
        for (int row = 0; row < 200_000; row++)
        {
            rows.append("<row><cell>$tank$_").append(row).append("</cell><cell>$site$</cell></row>");
        }
        workspace.write("templates/big.xml", "<template resource=\"plant-resources\" version=\"1.0.0\"><variable name=\"site\" value=\"S\"/>"
            + "<device name=\"Big\">" + rows + "</device></template>");
        workspace.write("big.xml", "<node name=\"Plant\"><node name=\"Big\" template=\"templates/big.xml\" variables=\"variables/tank1.xml\""
            + " spec=\"big.xlsx\"/><node name=\"Tank2\" template=\"templates/tank.xml\" variables=\"variables/tank2.xml\" spec=\"tank2.xlsx\"/></node>");
        load("big.xml");
        run(() -> {
            find(JCheckBox.class).get(0).doClick();
            field(1).setText(workspace.path("out"));
        });
        processRow(0);
        assertTrue(onEdt(() -> button("Stop", 0).isEnabled()));
        // Stop is clicked every 20 ms until the run reports either an interruption or the end.
        while (!workspace.has("Generation interrupted by user") && !workspace.has("Generation finished"))
        {
            run(() -> {
                button("Stop", 0).doClick();
            });
            Thread.sleep(20);
        }
        workspace.await(m -> m.equals("PROMPT INFO Generation finished"));
        // Only the Big node is interrupted, so the warning names big.xml, while the following
        // Tank2 node is still written.
        assertTrue(workspace.await(m -> m.startsWith("WARNING") && m.contains("Generation interrupted by user")).contains("big.xml"));
        assertTrue(new File(workspace.path("out/tank2.xlsx")).exists());
        assertFalse(onEdt(() -> button("Stop", 0).isEnabled()));
    }

    @Test
    void processIsEnabledOnlyWithASelectedNodeAndStopOnlyWhileRunning() throws Exception
    {
        // Before anything is loaded, Process, Stop and Load are all disabled.
        assertFalse(onEdt(() -> button("Process", 0).isEnabled() || button("Stop", 0).isEnabled() || button("Load", 0).isEnabled()));
        load("plant.xml");
        assertFalse(onEdt(() -> button("Process", 0).isEnabled() || button("Stop", 0).isEnabled()));
        run(() -> {
            tree().setSelectionRow(1);
        });
        // Selecting a node enables Process. Stop stays disabled because nothing is running.
        assertTrue(onEdt(() -> button("Process", 0).isEnabled() && !button("Stop", 0).isEnabled()));
        run(() -> {
            tree().clearSelection();
        });
        assertFalse(onEdt(() -> button("Process", 0).isEnabled()));
    }

    private void load(final String hierarchyFile) throws Exception
    {
        // Types the name exactly as given into the first text field and clicks Load.
        run(() -> {
            field(0).setText(hierarchyFile);
            button("Load", 0).doClick();
        });
    }

    private void processRow(final int row) throws Exception
    {
        run(() -> {
            tree().setSelectionRow(row);
            button("Process", 0).doClick();
        });
    }

    /**
     * Clicks the index-th "Browse" button and gives back the chooser it opens.
     */
    private JFileChooser openChooser(final int index) throws Exception
    {
        final JButton browse = onEdt(() -> button("Browse", index));
        SwingUtilities.invokeLater(browse::doClick);
        for (int tries = 0; tries < 100; tries++)
        {
            for (final Window window : Window.getWindows())
            {
                final List<JFileChooser> choosers = window.isShowing() ? find(window, JFileChooser.class, null) : List.of();
                if (!choosers.isEmpty())
                {
                    return choosers.get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No chooser opened");
    }

    private void choose(final JFileChooser chooser, final String relativePath) throws Exception
    {
        // approveSelection closes the modal chooser, so the pending Browse click can return and
        // fill its field.
        run(() -> {
            chooser.setSelectedFile(new File(workspace.path(relativePath)));
            chooser.approveSelection();
        });
    }

    /**
     * The first cell of each row, such as the instance names of a sheet.
     */
    private List<String> firstCells(final List<List<String>> rows)
    {
        return rows.stream().map(row -> row.get(0)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Searches the frame only, so buttons in dialogs are never returned here.
     */
    private JButton button(final String text, final int index)
    {
        return find(frame, JButton.class, text).get(index);
    }

    private JTextField field(final int index)
    {
        return find(JTextField.class).get(index);
    }

    private JTree tree()
    {
        return find(JTree.class).get(0);
    }

    private <T extends Component> List<T> find(final Class<T> type)
    {
        return find(frame, type, null);
    }

    /**
     * The components of the given type below the container, in layout order; buttons only with the given text.
     */
    private static <T extends Component> List<T> find(final Container container, final Class<T> type, final String text)
    {
        final List<T> found = new ArrayList<>();
        for (final Component component : container.getComponents())
        {
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
            {
                found.add(type.cast(component));
            }
            if (component instanceof Container)
            {
                found.addAll(find((Container) component, type, text));
            }
        }
        return found;
    }

    /**
     * Runs the action on the event thread and waits. A failure arrives wrapped in
     * InvocationTargetException.
     */
    private static void run(final Runnable action) throws Exception
    {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Carries the result and any checked exception back from the event thread, and rethrows the
     * exception unwrapped on the calling thread.
     */
    private static <T> T onEdt(final Callable<T> action) throws Exception
    {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result.set(action.call());
            }
            catch (final Exception e)
            {
                failure.set(e);
            }
        });
        if (failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }
}
