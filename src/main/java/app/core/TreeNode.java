/*
 * An element that holds an int index and a nullable Node reference.
 */
package app.core;

import org.jetbrains.annotations.Nullable;

public interface TreeNode {

    int getIndex();

    void setIndex(int i);

    @Nullable
    Node<?> getNode();

    void setNode(@Nullable Node<?> node);
}
