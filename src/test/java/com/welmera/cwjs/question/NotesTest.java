package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.note_why.MyNoteActivity;
import com.welmera.cwjs.question.ui.note_why.NoteActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J45 a note on a question: written from the question, shown again there and in 我的笔记. */
public class NotesTest extends BankScreens {

    private static NoteActivity openNote(KnowledgeQuestionActivity paper, View question) {
        question.findViewById(R.id.rlNote).performClick();
        NoteActivity note = follow(paper, NoteActivity.class);
        assertEquals("我的笔记", text(note.findViewById(R.id.actionbar), R.id.tvTitle));
        return note;
    }

    @Test
    public void keepNotes() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);
        View single = question(paper, 0);
        choose(single, 0);
        click(paper, R.id.llShowAnswer);

        // An empty note is refused before anything is sent.
        NoteActivity note = openNote(paper, single);
        click(note, R.id.btn_save);
        assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        assertNull(server.find("qb_notes", "topic_id", "1001"));

        type(note, R.id.mote_edit, "基本职能：核算和监督");
        assertEquals("10", text(note, R.id.current_text));
        click(note, R.id.btn_save);
        waitForToast("笔记保存成功！");
        assertTrue(note.isFinishing());
        JsonObject stored = server.find("qb_notes", "topic_id", "1001");
        assertEquals("基本职能：核算和监督", stored.get("note_content").getAsString());
        assertEquals(111, stored.get("point_id").getAsInt());

        // Opened again, the note screen shows the stored note.
        NoteActivity again = openNote(paper, single);
        waitFor(() -> text(again, R.id.mote_edit).equals("基本职能：核算和监督"));
        again.finish();
        paper.finish();

        // 笔记 tile: the member's notes of the subject; a row opens the note to edit.
        click(main, R.id.llMyNote);
        ActivityController<MyNoteActivity> notes = open(main, MyNoteActivity.class);
        RecyclerView list = notes.get().findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        assertEquals("基本职能：核算和监督", text(row(list, 0), R.id.tvA));
        assertEquals(stored.get("created_at").getAsString(), text(row(list, 0), R.id.tvTime));
        row(list, 0).performClick();
        NoteActivity edit = follow(notes.get(), NoteActivity.class);
        waitFor(() -> text(edit, R.id.mote_edit).equals("基本职能：核算和监督"));
        type(edit, R.id.mote_edit, "基本职能：核算和监督；拓展职能：预测、决策、评价");
        ShadowToast.reset();
        click(edit, R.id.btn_save);
        waitForToast("笔记保存成功！");

        // Back on the list, it loads again and shows the edited note (still one note).
        notes.pause().stop().restart().resume();
        waitFor(() -> rows(list) == 1 && text(row(list, 0), R.id.tvA).endsWith("评价"));
        assertEquals(1, server.table("qb_notes").size());

        // With 11 notes, a refresh shows 10; the next page fails twice, then comes.
        copy("qb_notes", stored, 10);
        nextPageAfterFailures(notes.get().findViewById(R.id.refreshLayout), list, "exam/topic_note/index");
    }
}
