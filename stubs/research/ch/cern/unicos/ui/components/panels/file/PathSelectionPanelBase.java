// Stand-in for the hosting application's PathSelectionPanelBase: a label, a path field and a "Browse" button.
package research.ch.cern.unicos.ui.components.panels.file;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class PathSelectionPanelBase extends JPanel
{
    private final JTextField pathField = new JTextField(40);

    protected PathSelectionPanelBase()
    {
        final JLabel label = new JLabel(getPathLabel());
        label.setToolTipText(getFileLocationTooltip());
        final JButton browseButton = new JButton("Browse");
        browseButton.setToolTipText(getBrowseButtonTooltip());
        browseButton.addActionListener(e -> browse());
        pathField.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(final DocumentEvent e)
            {
                updateButtonsRequested();
            }

            @Override
            public void removeUpdate(final DocumentEvent e)
            {
                updateButtonsRequested();
            }

            @Override
            public void changedUpdate(final DocumentEvent e)
            {
                updateButtonsRequested();
            }
        });
        add(label);
        add(pathField);
        add(browseButton);
    }

    protected abstract String getFileLocationTooltip();

    protected abstract String getBrowseButtonTooltip();

    protected abstract String getPathLabel();

    protected abstract void browse();

    protected abstract void updateButtonsRequested();

    public void setSelectedFilePath(final String path)
    {
        pathField.setText(path);
    }

    public String getSelectedFilePath()
    {
        return pathField.getText();
    }
}
