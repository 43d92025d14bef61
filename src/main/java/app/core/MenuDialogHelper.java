/*
 * Links a MenuBuilder to the dialog that shows it. A list tap runs the chosen entry, and two
 * special key codes close the menu after a full tracked press; other keys go to menu shortcuts. A
 * dismissal reports the menu closed through the presenter's callback, so the dialog and adapter
 * fields must be set before these callbacks fire.
 */
package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
      DialogInterface.OnDismissListener, MenuPresentation.Callback {
   public MenuBuilder menu;
   public DialogFactory dialog;
   public MenuListPresenter adapter;

   public MenuDialogHelper(MenuBuilder menu) {
      this.menu = menu;
   }

   @Override
   public void onMenuClosed(MenuBuilder closedMenu, boolean allMenusAreClosing) {
      DialogFactory currentDialog;
      // A submenu closing on its own leaves the dialog up. The dialog is dismissed only when every
      // menu is closing or the closed menu is the one shown here.
      if (allMenusAreClosing || closedMenu == this.menu) {
         currentDialog = this.dialog;
         if (currentDialog != null) {
            currentDialog.dismiss();
         }
      }

   }

   @Override
   public boolean onSubMenuOpened(MenuBuilder subMenu) {
      return false;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      // which is the tapped row's position, used to fetch the MenuEntry from the presenter's list
      // adapter.
      this.menu.performEntryAction((MenuEntry)this.adapter.getAdapter().getItem(which), 0);
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      MenuListPresenter presenter = this.adapter;
      MenuBuilder currentMenu = this.menu;
      // Passing true tells the callback that all menus are closing.
      MenuPresentation.Callback callback = presenter.callback;
      if (callback != null) {
         callback.onMenuClosed(currentMenu, true);
      }
   }

   @Override
   public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // Keys other than the two tracked codes skip tracking and go straight to the menu's
      // shortcuts.
      if (keyCode != 82 && keyCode != 4) {
         return this.menu.performShortcut(keyCode, event, 0);
      } else {
         Window window;
         View decorView;
         KeyEvent.DispatcherState dispatcherState;
         // Only the first down event, not a repeat, starts tracking on the decor view, so the
         // matching up can be recognised; the event is consumed.
         if (event.getAction() == 0 && event.getRepeatCount() == 0) {
            window = this.dialog.getWindow();
            if (window != null) {
               decorView = window.getDecorView();
               if (decorView != null) {
                  dispatcherState = decorView.getKeyDispatcherState();
                  if (dispatcherState != null) {
                     dispatcherState.startTracking(event, this);
                     return true;
                  }
               }
            }
         } else if (event.getAction() == 1 && !event.isCanceled()) {
            window = this.dialog.getWindow();
            if (window != null) {
               decorView = window.getDecorView();
               if (decorView != null) {
                  dispatcherState = decorView.getKeyDispatcherState();
                  // Only an uncancelled up whose down was tracked closes the menu and the dialog.
                  // Any other up falls through to the shortcut lookup.
                  if (dispatcherState != null && dispatcherState.isTracking(event)) {
                     this.menu.close(true);
                     dialogInterface.dismiss();
                     return true;
                  }
               }
            }
         }

         return this.menu.performShortcut(keyCode, event, 0);
      }
   }
}
