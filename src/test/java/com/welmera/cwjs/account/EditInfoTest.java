package com.welmera.cwjs.account;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.EditInfoActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31: the profile form (LOGIN_BASIC), its pickers and a new avatar from the picture picker, saved
 * with LOGIN_EDITBASIC; the mine header then shows the uploaded avatar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoTest extends AccountSteps {
    /** The colour of the picker's first image. */
    private static final int PICKED = 0xFFE57373;

    private static EditInfoActivity openEditInfo(MainActivity main, MineFragment mine) {
        tap(mine, R.id.ll_avatar);
        EditInfoActivity edit = follow(main, EditInfoActivity.class);
        waitFor(() -> "李娜".equals(text(edit, R.id.et_name)));
        return edit;
    }

    /** Opens the graduation date picker, sets the date and confirms it. */
    private static void pickDate(EditInfoActivity edit, int year, int month, int day) {
        click(edit, R.id.ll_bytime);
        // The latest dialog is the one the tap just opened. DatePicker months are 0-based, so
        // month 7 is passed as 6.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month - 1, day);
        // Confirming runs the form's date check. A rejected date leaves tv_bytime as it was.
        dialog.findViewById(R.id.bt_date_right).performClick();
    }

    private static int centre(Drawable drawable) {
        // The cast needs a BitmapDrawable, which is why the final wait tests instanceof before
        // calling this.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void editProfileAndAvatar() throws Exception {
        MainActivity main = startSignedIn("13800000001", "abc123");
        MineFragment mine = openMine(main);
        EditInfoActivity edit = openEditInfo(main, mine);
        assertEquals("女", text(edit, R.id.tv_sex));
        assertEquals("2019-06-30", text(edit, R.id.tv_bytime));
        assertEquals("本科", text(edit, R.id.tv_education));

        // a new avatar from the picture picker
        click(edit, R.id.ll_avatar);
        PictureSelectorActivity picker = follow(edit, PictureSelectorActivity.class);
        // Tapping a single tile finishes the picker, as the next line asserts, and leaves its
        // result intent in place.
        tile(picker.getWindow().getDecorView(), "图片1").performClick();
        assertTrue(picker.isFinishing());
        // The cropped file is taken from the result before it is handed back, so its bytes can
        // later be compared with the upload.
        File cut = new File(PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent()).get(0).getCutPath());
        // Without this, the form would never receive the picker's result and would keep its old
        // avatar.
        returnResult(edit, picker);

        // the pickers
        click(edit, R.id.ll_sex);
        clickInDialog("男");
        click(edit, R.id.ll_education);
        clickInDialog("研究生");
        click(edit, R.id.ll_post);
        clickInDialog("会计");
        // A date two months ahead on the 1st, for example the 1st of May when run in March, is in
        // the future, so it must be rejected.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 2);
        pickDate(edit, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, 1);
        waitForToast("请选择正确的毕业时间");
        assertEquals("2019-06-30", text(edit, R.id.tv_bytime));
        pickDate(edit, 2018, 7, 1);
        assertEquals("2018-07-01", text(edit, R.id.tv_bytime));
        type(edit, R.id.et_name, "王芳");
        type(edit, R.id.et_city, "宁波");

        click(edit, R.id.login_confirm);
        waitForToast("保存成功");
        waitFor(edit::isFinishing);
        JsonObject user = server.find("users", "id", "1");
        assertEquals("王芳", user.get("name").getAsString());
        // After the first choice in the sex dialog, the row stores the string "0".
        assertEquals("0", user.get("sex").getAsString());
        assertEquals("宁波", user.get("city").getAsString());
        assertEquals("研究生", user.get("education").getAsString());
        assertEquals("会计", user.get("post").getAsString());
        assertEquals("2018-07-01", user.get("bytime").getAsString());
        String avatar = user.get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("files/avatar/1_"));
        // Drops the "files/" prefix to get the key of server.files: "files/avatar/1_…" becomes
        // "avatar/1_…".
        assertTrue(Arrays.equals(Files.readAllBytes(cut.toPath()), server.files.get(avatar.substring("files/".length()))));

        // back on the mine tab, the header shows the new name and the uploaded avatar
        click(main, R.id.tab_index);
        click(main, R.id.tab_mine);
        TextView nickname = (TextView) mine.getView().findViewById(R.id.tv_nickname);
        ImageView header = (ImageView) mine.getView().findViewById(R.id.iv_avatar);
        waitFor(() -> "王芳".contentEquals(nickname.getText()));
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable && centre(header.getDrawable()) == PICKED);
    }

    /**
     * A depth-first search by content description. String.valueOf turns a missing description into
     * "null", so views without one never match an ordinary label.
     */
    private static View tile(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
