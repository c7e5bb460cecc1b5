/*
 * Wires JigtalkingActivity's views and click handlers for Butter Knife. bind looks up each id in
 * the source, casts the view into the activity's field and, for four views, attaches a listener
 * that calls the activity's handler method. The returned InnerUnbinder keeps those four views, two
 * of which have no activity field, so that unbind can later null every field and remove the
 * listeners. bind needs the layout to be set already, and unbind may run once per bind.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class JigtalkingActivity$$ViewBinder<T extends JigtalkingActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails, with the quoted description in its message, if the id isn't
   * in source. castView fails the same way if the view isn't the field's type. So one missing or
   * mistyped view stops the bind part way, with the earlier fields already set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the views that get click listeners can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.zoom_image_layout, "field 'zoomLayout'");
    target.zoomLayout = finder.castView(view, R.id.zoom_image_layout, "field 'zoomLayout'");
    view = finder.findRequiredView(source, R.id.image_zoom_view, "field 'zoomImageView'");
    target.zoomImageView = finder.castView(view, R.id.image_zoom_view, "field 'zoomImageView'");
    view = finder.findRequiredView(source, R.id.sequence_zoom_view, "field 'zoomSequenceView'");
    target.zoomSequenceView = finder.castView(view, R.id.sequence_zoom_view, "field 'zoomSequenceView'");
    view = finder.findRequiredView(source, R.id.match_name, "field 'matchName'");
    target.matchName = finder.castView(view, R.id.match_name, "field 'matchName'");
    view = finder.findRequiredView(source, R.id.online_status, "field 'matchUserOnline'");
    target.matchUserOnline = finder.castView(view, R.id.online_status, "field 'matchUserOnline'");
    // This view is both a field and a click source, so its description names both and the one
    // found view serves each.
    view = finder.findRequiredView(source, R.id.user_image, "field 'sequenceView' and method 'onSequenceViewClick'");
    target.sequenceView = finder.castView(view, R.id.user_image, "field 'sequenceView'");
    // Kept on the unbinder so that unbind can still reach the view and clear its listener.
    unbinder.sequenceView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // last one, so clicks delivered together reach onSequenceViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSequenceViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_image_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.user_image_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.show_icon, "field 'show' and method 'onShow'");
    target.show = finder.castView(view, R.id.show_icon, "field 'show'");
    unbinder.show = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShow(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.red, "field 'red'");
    target.red = finder.castView(view, R.id.red, "field 'red'");
    view = finder.findRequiredView(source, R.id.blue, "field 'blue'");
    target.blue = finder.castView(view, R.id.blue, "field 'blue'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.chat_bar, "field 'chatBar'");
    target.chatBar = finder.castView(view, R.id.chat_bar, "field 'chatBar'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.chat_input, "field 'chatInput'");
    target.chatInput = finder.castView(view, R.id.chat_input, "field 'chatInput'");
    view = finder.findRequiredView(source, R.id.chat_tut, "field 'chatTut'");
    target.chatTut = finder.castView(view, R.id.chat_tut, "field 'chatTut'");
    view = finder.findRequiredView(source, R.id.complete_notification, "field 'completeLayout'");
    target.completeLayout = finder.castView(view, R.id.complete_notification, "field 'completeLayout'");
    view = finder.findRequiredView(source, R.id.complete_description, "field 'completeDesc'");
    target.completeDesc = finder.castView(view, R.id.complete_description, "field 'completeDesc'");
    // focus_view has a handler but no activity field, so the unbinder's reference is the only one
    // kept to undo its listener; close below is the same.
    view = finder.findRequiredView(source, R.id.focus_view, "method 'onFocusClick'");
    unbinder.focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFocusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
    unbinder.close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass and extend what
   * unbind clears.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the four views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends JigtalkingActivity> implements Unbinder {
    private T target;

    View sequenceView;

    View show;

    View focusView;

    View close;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check always runs. The target is dropped after clearing, so a second
     * call throws instead of touching the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each stored view's listener and nulls all 19 fields that bind set, so the activity
     * keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      target.zoomLayout = null;
      target.zoomImageView = null;
      target.zoomSequenceView = null;
      target.matchName = null;
      target.matchUserOnline = null;
      sequenceView.setOnClickListener(null);
      target.sequenceView = null;
      target.pager = null;
      target.indicator = null;
      show.setOnClickListener(null);
      target.show = null;
      target.red = null;
      target.blue = null;
      target.headerView = null;
      target.chatList = null;
      target.chatBar = null;
      target.sendBtn = null;
      target.chatInput = null;
      target.chatTut = null;
      target.completeLayout = null;
      target.completeDesc = null;
      focusView.setOnClickListener(null);
      close.setOnClickListener(null);
    }
  }
}
