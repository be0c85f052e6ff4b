/*
 * Keeps, for one node of a loaded hierarchy, the files that drive its processing and how an old
 * and a new SPEC are merged, on top of Swing's mutable tree node. The fields are fixed at
 * construction; only the tree links change as children are added.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * One node of a hierarchy file, named by its toString; each file path is "" when the node names none.
 */
public class HierarchyTreeNode extends DefaultMutableTreeNode
{
    private final String templateFile;
    private final String variableFile;
    private final String specFile;
    private final String oldSpecFile;
    private final MergeType mergeType;
    private final String mergeFile;

    public HierarchyTreeNode(final String name, final String templateFile, final String variableFile, final String specFile,
                             final String oldSpecFile, final MergeType mergeType, final String mergeFile)
    {
        // The name becomes the user object, which the node's toString returns.
        super(name);
        this.templateFile = templateFile;
        this.variableFile = variableFile;
        this.specFile = specFile;
        this.oldSpecFile = oldSpecFile;
        this.mergeType = mergeType;
        this.mergeFile = mergeFile;
    }

    public String getTemplateFile()
    {
        return templateFile;
    }

    public String getVariableFile()
    {
        return variableFile;
    }

    public String getSPECFile()
    {
        return specFile;
    }

    public String getOldSPECFile()
    {
        return oldSpecFile;
    }

    public MergeType getMergeType()
    {
        return mergeType;
    }

    public String getMergeFile()
    {
        return mergeFile;
    }

    public List<HierarchyTreeNode> getChildrenNodes()
    {
        // A new list is built on each call, so changing it does not change the tree.
        final List<HierarchyTreeNode> children = new ArrayList<>();
        for (final TreeNode child : Collections.list(children()))
        {
            // Every child must be a HierarchyTreeNode; any other child makes this cast throw
            // ClassCastException.
            children.add((HierarchyTreeNode) child);
        }
        return children;
    }
}
