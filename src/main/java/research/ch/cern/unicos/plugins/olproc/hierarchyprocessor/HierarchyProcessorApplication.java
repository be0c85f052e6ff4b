package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor;

import java.io.File;

import javax.swing.SwingUtilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session.HierarchyProcessorSessionDataStorage;
import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Starts the hierarchy processor the way the hosting program does: the plug-in's beans, the session's workspace and
 * resource package, then the window.
 */
public final class HierarchyProcessorApplication
{
    private HierarchyProcessorApplication()
    {
    }

    /**
     * @param args the workspace directory, the resource package's artifact id and its version
     */
    public static void main(final String[] args)
    {
        // System.exit ends the JVM, so nothing below runs with wrong arguments; status 2 marks a
        // usage error.
        if (args.length != 3)
        {
            System.err.println("Usage: HierarchyProcessorApplication <workspaceDir> <resourceArtifactId> <resourceVersion>");
            System.exit(2);
        }
        // Scans the whole plug-in package, so the session and presenter beans used below are
        // found.
        final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos.plugins.olproc");
        final HierarchyProcessorSessionDataStorage session = context.getBean(HierarchyProcessorSessionDataStorage.class);
        // Made absolute so later path resolution does not depend on the working directory.
        session.setWorkspaceDir(new File(args[0]).getAbsolutePath());
        session.setBaseResourcePackage(new UABResourcePackageInfo(new UabResource(args[1], args[2]), args[1]));
        // The session is filled first, then the window is built on the Swing event thread, as
        // Swing requires.
        SwingUtilities.invokeLater(() -> context.getBean(IHierarchyProcessorPresenter.class).present());
    }
}
