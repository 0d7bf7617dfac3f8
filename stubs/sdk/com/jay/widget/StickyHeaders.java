// Stand-in for the Sticky-LayoutManager library (com.github.qiujayen:sticky-layoutmanager, served by
// JitPack only): an adapter marks the positions whose rows are section headers.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
