// Stand-in for the data-binding runtime's ViewDataBinding (android.databinding, not served here).
// It maps a layout's views into the binding's slots by id, by tag ("binding_<n>") and, for an
// included layout, by the root tag "layout/<name>_0", and runs the bindings when asked.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * This runs executeBindings on every call. The library returns early when nothing is pending.
     */
    public void executePendingBindings() {
        executeBindings();
    }

    protected void requestRebind() {
        // Each call posts its own runnable. The library merges requests into one run per frame.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                if (hasPendingBindings()) {
                    executePendingBindings();
                }
            }
        });
    }

    protected void setRootTag(View view) {
        // This overwrites the view's plain tag, so bind and mapBindings lose the layout tag. The
        // library keeps the binding under a separate tag key.
        view.setTag(this);
    }

    static String className(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.append("Binding").toString();
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (!isRoot && tag instanceof String && ((String) tag).startsWith("layout/") && includes != null) {
            String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
            for (int i = 0; i < includes.layouts.length; i++) {
                String[] layouts = includes.layouts[i];
                for (int j = 0; layouts != null && j < layouts.length; j++) {
                    if (layouts[j].equals(name) && bindings[includes.indexes[i][j]] == null) {
                        bindings[includes.indexes[i][j]] = DataBindingUtil.bind(view, bindingComponent);
                        return;
                    }
                }
            }
        }
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            // The root here always takes slot 0. The library uses the number after the tag's last
            // underscore.
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
