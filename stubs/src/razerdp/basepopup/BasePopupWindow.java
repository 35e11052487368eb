/*
 * Stand-in for BasePopup (razerdp.basepopup, not served for the support library): a popup whose
 * subclass supplies the content view (onCreateContentView, called by the constructor) and
 * optionally a show animation and the view it runs on. It opens below an anchor, over a
 * background of the set colour that closes it when tapped; back closes it too.
 */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final View contentView;
    private final View animateView;
    private final FrameLayout root;
    private final PopupWindow popupWindow;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        contentView = onCreateContentView();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(contentView, params);
        contentView.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        animateView = onCreateAnimateView();

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    /** The animation run when the popup shows; none by default. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** The view the show animation runs on; the content view by default. */
    protected View onCreateAnimateView() {
        return null;
    }

    /** Inflates a layout as the popup's content, keeping its root layout params. */
    public View createPopupById(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
    }

    public View getContentView() {
        return contentView;
    }

    /** The colour behind the content, over the rest of the popup's area. */
    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Opens the popup right below the anchor. */
    public void showPopupWindow(View anchor) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            (animateView != null ? animateView : contentView).startAnimation(animation);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
