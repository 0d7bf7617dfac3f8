package app.res;

/**
 * Layout ids the bindings look up, each pointing at the app's R.
 */
public final class Layout {
    public static int dropDown = net.wellavik.launcher.R.layout.drop_down;
    public static int screenContent = net.wellavik.launcher.R.layout.screen_content;
    public static int budgetCategoryItem = net.wellavik.launcher.R.layout.budget_category_item;
    public static int stickyCategoryItem = net.wellavik.launcher.R.layout.sticky_category_item;
    public static int expenseBudgetItem = net.wellavik.launcher.R.layout.expense_budget_item;
    public static int headTitleClose = net.wellavik.launcher.R.layout.head_title_close;
}
