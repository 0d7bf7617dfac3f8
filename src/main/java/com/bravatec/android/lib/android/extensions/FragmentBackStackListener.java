/*
 * Forwards each back stack change to FragmentManagerKt.notifyBackStackChanged together with the
 * FragmentManager given at construction. That manager may be null and is passed on unchanged.
 */
package com.bravatec.android.lib.android.extensions;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
   @Nullable
   public final FragmentManager fragmentManager;

   public FragmentBackStackListener(@Nullable FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final void onBackStackChanged() {
      FragmentManagerKt.notifyBackStackChanged(this.fragmentManager);
   }
}
