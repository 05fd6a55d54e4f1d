/*
 * Tracks the nodes of one owner in a set of keys and a map from id to node. Both are seeded at
 * construction with a root node whose key is rootKey and whose id is "_".
 */
package app.registry

import app.core.NodeOwner
import app.keys.NodeKey
import app.keys.RootKey
import app.nodes.Node
import java.util.concurrent.ConcurrentHashMap

class NodeRegistry(val owner: NodeOwner) {

    companion object {
        val rootKey = RootKey(name = "_")
        val empty: NodeRegistry? = null
    }

    val nodes = HashSet<NodeKey>()
    val nodesByKey = ConcurrentHashMap<String, Node>()
    val rootNode = Node(key = rootKey, id = "_", canLink = true, owner = owner)

    /**
     * Runs after the property initializers above, so rootNode and both collections already exist
     * here.
     */
    init {
        nodes.add(rootNode.key)
        nodesByKey[rootNode.id] = rootNode
    }

}
