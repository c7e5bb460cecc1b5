/*
 * Connects a CytaDorActivity to its layout. bind looks up each required view by id, casts it into
 * the matching activity field, and gives the five clickable views click listeners that forward to
 * the activity's handler methods. The returned InnerUnbinder keeps those clickable views, so
 * unbind can remove their listeners and then null every field bind set. bind must run after the
 * activity's content view is in place, since each lookup fails on a missing id. Each returned
 * unbinder may be used only once.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CytaDorActivity$$ViewBinder<T extends co.cytador.cytador.main.chat.CytaDorActivity> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // absent from source; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_not_active, "field 'notActiveLayout'");
    target.notActiveLayout = finder.castView(view, co.cytador.cytador.R.id.cytador_not_active, "field 'notActiveLayout'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_active, "field 'activeLayout'");
    target.activeLayout = finder.castView(view, co.cytador.cytador.R.id.cytador_active, "field 'activeLayout'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, co.cytador.cytador.R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cancel_search, "field 'cancelSearch'");
    target.cancelSearch = finder.castView(view, co.cytador.cytador.R.id.cancel_search, "field 'cancelSearch'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.match_list, "field 'matchList'");
    target.matchList = finder.castView(view, co.cytador.cytador.R.id.match_list, "field 'matchList'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_menu, "field 'menu'");
    target.menu = finder.castView(view, co.cytador.cytador.R.id.cytador_menu, "field 'menu'");
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_tut, "field 'jigtalksTut'");
    target.jigtalksTut = finder.castView(view, co.cytador.cytador.R.id.cytador_tut, "field 'jigtalksTut'");
    // The description names both the field and the handler, because this one view is stored as
    // deleteView and also receives clicks for onDelete.
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_delete, "field 'deleteView' and method 'onDelete'");
    target.deleteView = finder.castView(view, co.cytador.cytador.R.id.cytador_delete, "field 'deleteView'");
    // Stored so unbind can clear this listener later; report, block, cancel and search repeat the
    // same three steps.
    unbinder.deleteButton = view;
    // The debouncing listener filters out rapid repeat clicks before doClick passes the clicked
    // view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_report, "field 'reportView' and method 'onReport'");
    target.reportView = finder.castView(view, co.cytador.cytador.R.id.cytador_report, "field 'reportView'");
    unbinder.reportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport(p0);
      }
    });
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_block, "field 'blockView' and method 'onBlock'");
    target.blockView = finder.castView(view, co.cytador.cytador.R.id.cytador_block, "field 'blockView'");
    unbinder.blockButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlock(p0);
      }
    });
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_cancel, "field 'cancelView' and method 'onCancel'");
    target.cancelView = finder.castView(view, co.cytador.cytador.R.id.cytador_cancel, "field 'cancelView'");
    unbinder.cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.jigsearch_btn, "field 'searchView' and method 'onJigSearch'");
    target.searchView = finder.castView(view, co.cytador.cytador.R.id.jigsearch_btn, "field 'searchView'");
    unbinder.searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJigSearch(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.chat.CytaDorActivity> implements Unbinder {
    private T target;

    View deleteButton;

    View reportButton;

    View blockButton;

    View cancelButton;

    View searchButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind call fails
      // here instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing, so the unbinder no longer refers to the activity.
      target = null;
    }

    /**
     * Listeners are removed through the views stored on this unbinder, not through the target
     * fields, so nulling those fields in between does not affect the removal.
     */
    protected void unbind(T target) {
      target.notActiveLayout = null;
      target.activeLayout = null;
      target.searchBar = null;
      target.cancelSearch = null;
      target.matchList = null;
      target.menu = null;
      target.jigtalksTut = null;
      deleteButton.setOnClickListener(null);
      target.deleteView = null;
      reportButton.setOnClickListener(null);
      target.reportView = null;
      blockButton.setOnClickListener(null);
      target.blockView = null;
      cancelButton.setOnClickListener(null);
      target.cancelView = null;
      searchButton.setOnClickListener(null);
      target.searchView = null;
    }
  }
}
