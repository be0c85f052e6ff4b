/*
 * Builds a tree of HierarchyTreeNode objects from an XML hierarchy file. load parses the file and
 * hands its root element to createNode. createNode reads the node's name, its file-path attributes
 * and its merge type, then calls itself for each child node element and adds each result beneath
 * the new node. Every path attribute goes through the injected workspace resolver with the same
 * workspace directory, so all paths are resolved once, while loading.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchy.service;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.MergeType;

@Named
public class HierarchyLoadService
{
    @Inject
    private WorkspacePathsResolverService workspacePathsResolverService;

    /**
     * Reads a hierarchy file of nested {@code <node>} elements; the file paths they name are resolved against the
     * workspace directory.
     */
    public HierarchyTreeNode load(final String path, final String workspaceDir) throws GenericOlprocException
    {
        return createNode(XmlTableUtil.parse(path).getDocumentElement(), workspaceDir);
    }

    private HierarchyTreeNode createNode(final Element element, final String workspaceDir) throws GenericOlprocException
    {
        // DOM getAttribute returns an empty string for an absent attribute, so a node without,
        // say, oldSpec still passes a string to the resolver instead of null.
        final HierarchyTreeNode node = new HierarchyTreeNode(element.getAttribute("name"),
                                                             getPath(element, "template", workspaceDir),
                                                             getPath(element, "variables", workspaceDir),
                                                             getPath(element, "spec", workspaceDir),
                                                             getPath(element, "oldSpec", workspaceDir),
                                                             getMergeType(element),
                                                             getPath(element, "mergeFile", workspaceDir));
        // The recursion goes as deep as the nesting in the file, and children are added in the
        // order the helper returns them.
        for (final Element child : XmlTableUtil.children(element, "node"))
        {
            node.add(createNode(child, workspaceDir));
        }
        return node;
    }

    private String getPath(final Element element, final String attribute, final String workspaceDir)
    {
        return workspacePathsResolverService.getFullFilePath(workspaceDir, element.getAttribute(attribute));
    }

    private MergeType getMergeType(final Element element) throws GenericOlprocException
    {
        final String mergeType = element.getAttribute("mergeType");
        // A missing or blank mergeType falls back to OLD, so a node without the attribute still
        // loads.
        if (StringUtils.isBlank(mergeType))
        {
            return MergeType.OLD;
        }
        try
        {
            // valueOf matches the constant name exactly and is case-sensitive; for example, "old"
            // fails and is reported below.
            return MergeType.valueOf(mergeType);
        }
        catch (final IllegalArgumentException e)
        {
            // The IllegalArgumentException is replaced by a message that names the node, so the
            // bad entry can be found in the file.
            throw new GenericOlprocException("Unknown merge type '" + mergeType + "' of node '" + element.getAttribute("name") + "'.");
        }
    }
}
