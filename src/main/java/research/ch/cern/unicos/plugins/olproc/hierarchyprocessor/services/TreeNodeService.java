package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.tree.TreeNode;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.plugins.olproc.variable.service.FileVariableLoadService;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * {@link HierarchyTreeNode} service that offer several methods to manipulate the {@link HierarchyTreeNode} instances.
 *
 */
@Named
public class TreeNodeService
{
  private final FileVariableLoadService variableLoadService;

  private final IOlprocEventHandler eventHandler;

  @Inject
  TreeNodeService(final FileVariableLoadService variableLoadService, final IOlprocEventHandler eventHandler)
  {
    this.variableLoadService = variableLoadService;
    this.eventHandler = eventHandler;
  }

  /**
   * @param path the absolute path of the {@link HierarchyTreeNode} from the top (root) node until the current one.
   * @param alreadyLoadedFileVariables the variables already loaded along the absolute {@code path} including the
   * variables of the current node
   * @return the variables that were already loaded along the hierarchy path ({@link HierarchyTreeNode#getPath()}) of the
   * last node of {@code path}
   */
  List<VariableDTO> getVariablesForPath(final TreeNode[] path,
      final Map<String, List<VariableDTO>> alreadyLoadedFileVariables)
  {
    // e.g. path [root, A, B] looks up 'root', 'root/A' and 'root/A/B' and joins their variables in
    // that order, root first. Missing keys add nothing, and duplicates are kept.
    return getFullNodePathsFromParent(path).stream()
        .flatMap(fullNodePath -> alreadyLoadedFileVariables.getOrDefault(fullNodePath, Collections.emptyList())
            .stream())
        .collect(Collectors.toList());
  }

  /**
   * @param path the absolute path of the {@link HierarchyTreeNode} from the top (root) node until the current one.
   * @return the list of strings representing the full path of each node up to the {@code path}'s one.
   */
  private List<String> getFullNodePathsFromParent(final TreeNode... path)
  {
    final List<String> result = new ArrayList<>();

    // take the parent nodes, for each of them create a list with items from the first to the current
    for (int i = 0; i < path.length; i++)
    {
      // The end index of copyOfRange is exclusive, so i + 1 includes node i itself.
      result.add(getStringPath(Arrays.copyOfRange(path, 0, i + 1)));
    }

    return result;
  }

  /**
   * @param path nodes from root to current node
   * @return the concatenated {@link TreeNode#toString()} values separated by "/"
   */
  String getStringPath(final TreeNode... path)
  {
    // These strings are the keys of the variable maps, so two nodes are told apart only if their
    // toString paths differ.
    return Arrays.stream(path)
        .map(Object::toString)
        .collect(Collectors.joining("/"));
  }

  /**
   * @param selectedSubtree the current node
   * @return the variables loaded from all the parent nodes of {@code selectedSubtree}.
   */
  Map<String, List<VariableDTO>> loadVariablesFromParents(final HierarchyTreeNode selectedSubtree)
  {
    final Map<String, List<VariableDTO>> loadedVariables = new HashMap<>();
    // Loading starts at the parent because processNode adds the selected node's own variables
    // later. Every ancestor must be a HierarchyTreeNode for the cast.
    HierarchyTreeNode current = (HierarchyTreeNode) selectedSubtree.getParent();

    while (current != null)
    {
      final List<VariableDTO> variables = loadVariablesFromNode(current);
      loadedVariables.put(getStringPath(current.getPath()), variables);
      current = (HierarchyTreeNode) current.getParent();
    }

    return loadedVariables;
  }

  /**
   * @param selectedSubtree
   * @return the variables loaded from the variable file associated to {@code selectedSubtree} if any, otherwise an
   * empty list.
   */
  List<VariableDTO> loadVariablesFromNode(final HierarchyTreeNode selectedSubtree)
  {
    // A failed load is only a warning and yields an empty list, so generation continues without
    // this node's variables.
    if (StringUtils.isNotBlank(selectedSubtree.getVariableFile()))
    {
      try
      {
        return this.variableLoadService.loadVariables(selectedSubtree.getVariableFile());
      }
      catch (final GenericOlprocException e)
      {
        this.eventHandler.handleWarning("Error when loading variable file: '" + selectedSubtree.getVariableFile() + "', "
            + e.getMessage(), UserReportGenerator.type.DATA, e);
      }
    }

    // A new mutable list is returned each time, also for nodes without a variable file.
    return new ArrayList<>();
  }

  /**
   * @param template the template that is going to be associated to a node
   * @param parentResources the resources of the parent node
   * @return {@code true} if the resources of the {@code template} match with the {@code parentResource} resources
   */
  boolean resourcesMatchParentResources(final TemplateDTO template, final UabResource parentResources)
  {
    // parentResources must not be null; the match relies on UabResource.equals.
    return parentResources.equals(template.getResource());
  }
}
