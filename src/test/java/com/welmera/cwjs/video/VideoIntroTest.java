/*
 * Opens the first chapter as a guest. The intro tab must show the course text, tapping the
 * teacher's name must open TeacherDetailActivity with id 61, and a video in the recommendations
 * tab must open another video screen with id 5025.
 */
package com.welmera.cwjs.video;

import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J18: a course's intro (teacher -> teacher screen) and its recommendations (-> another video). */
public class VideoIntroTest extends VideoScreens {

    @Test
    public void introShowsTheTeacherAndRecommendationsOpenVideos() {
        MainActivity main = startAsGuest();
        VideoDetailActivity detail = openVideo(main, "实务精讲 第1讲 会计的概念与特征").get();
        // The 31-second length shows the screen loaded its video before the tabs are tapped.
        waitPlaying(player(detail), 31);

        tap(root(detail), "课程介绍");
        waitFor(() -> shows(detail, "本讲讲解会计的概念与特征的核心内容、常见考法与易错点，配合讲义和课后练习学习效果更好。"));
        tap(root(detail), "张敏");
        TeacherDetailActivity teacher = follow(detail, TeacherDetailActivity.class);
        assertEquals("61", teacher.getIntent().getStringExtra("id"));

        tap(root(detail), "课程推荐");
        VideoDetailActivity other = openVideo(detail, "实务冲刺 第1讲 资产的确认").get();
        assertEquals("5025", other.getIntent().getStringExtra("id"));
    }
}
