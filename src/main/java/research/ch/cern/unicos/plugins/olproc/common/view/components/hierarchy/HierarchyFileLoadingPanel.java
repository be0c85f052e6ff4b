/*
 * Joins a path field and a Load button to a hierarchy-loading presenter and its view. Browse and
 * Load send the current path to the presenter, which answers through events posted on the view.
 * The constructor registers the panel on the view's event bus, so the view must accept subscribers
 * by then; after that the panel receives path changes and button-update requests.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy;

import com.google.common.eventbus.Subscribe;

import javax.swing.JButton;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingPresenter;
import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingView;
import research.ch.cern.unicos.plugins.olproc.common.view.events.SimpleUpdateButtonsEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.SetSelectedHierarchyPathEvent;
import research.ch.cern.unicos.ui.components.panels.file.PathSelectionPanelBase;
import research.ch.cern.unicos.ui.components.panels.layout.HorizontalStackPanel;

/**
 * The hierarchy file's path with its "Browse" and "Load" buttons.
 */
public class HierarchyFileLoadingPanel extends HorizontalStackPanel
{
    private final PathSelectionPanelBase pathPanel;
    private final JButton loadButton = new JButton("Load");

    public <V extends IHierarchyLoadingView> HierarchyFileLoadingPanel(final IHierarchyLoadingPresenter<V> presenter, final V view)
    {
        pathPanel = new PathSelectionPanelBase()
        {
            @Override
            protected String getFileLocationTooltip()
            {
                return null;
            }

            @Override
            protected String getBrowseButtonTooltip()
            {
                return null;
            }

            @Override
            protected String getPathLabel()
            {
                return "Hierarchy file";
            }

            @Override
            protected void browse()
            {
                presenter.browseForHierarchy(view, getSelectedFilePath());
            }

            @Override
            protected void updateButtonsRequested()
            {
                presenter.updateButtons(view);
            }
        };
        // The path is read when the button is pressed, not when the panel is built, so later edits
        // are sent.
        loadButton.addActionListener(e -> presenter.loadHierarchy(view, pathPanel.getSelectedFilePath()));
        add(pathPanel);
        add(loadButton);
        // Registering last means events can reach the panel only after both of its parts are
        // added.
        view.register(this);
    }

    @Subscribe
    public void setSelectedHierarchyPath(final SetSelectedHierarchyPathEvent event)
    {
        // Replaces whatever the user has typed with the path the presenter chose.
        pathPanel.setSelectedFilePath(event.getPath());
    }

    @Subscribe
    public void updateButtons(final SimpleUpdateButtonsEvent event)
    {
        // Load is enabled only for a non-blank path: "  " disables it and "a.xml" enables it.
        loadButton.setEnabled(StringUtils.isNotBlank(pathPanel.getSelectedFilePath()));
    }
}
