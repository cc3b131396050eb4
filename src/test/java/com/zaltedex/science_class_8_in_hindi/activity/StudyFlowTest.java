/*
 * Follows the study path with the bundled data: the chapter list, a chapter's question list,
 * single questions, and back again. Small helpers open a screen from an intent, tap a list row,
 * read a text view, and take the next started intent, checking its class when asked; chapter2
 * chains them to reach the second chapter's question list. Each test asserts on the intents passed
 * between screens: catid, catposition and quposition.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.science_class_8_in_hindi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyFlowTest {
    /**
     * Title shown for the chapter at row 1, whose catid is 2.
     */
    private static final String CHAPTER_2 = "सूक्ष्मजीव : मित्र एवं शत्रु";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the given one started, checked to be the expected one. */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks with no row view, passing the row number as both position and id, and returns the
     * intent the click started, or null.
     */
    private static Intent tap(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.listView1);
        list.performItemClick(null, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Row 1 of the chapter list, which carries catid 2 into PrequestionActivity.
     */
    private static PrequestionActivity chapter2() {
        return open(PrequestionActivity.class, tap(open(CategoryActivity.class, new Intent()), 1));
    }

    @Test
    public void chapterListOpensTheTappedChapterAndScrollsToItsRow() {
        CategoryActivity chapters = open(CategoryActivity.class, new Intent());
        ListView list = chapters.findViewById(R.id.listView1);
        assertEquals(4, list.getCount());
        assertEquals("फसल उत्पादन एवं प्रबंध", list.getItemAtPosition(0));

        Intent chapter = tap(chapters, 2);
        assertEquals(PrequestionActivity.class.getName(), chapter.getComponent().getClassName());
        // Row 2 gives catid 3: in this data each id is one more than its row.
        assertEquals(3, chapter.getIntExtra("catid", 0));
        assertEquals(2, chapter.getIntExtra("catposition", 0));

        // a list one row high shows the row it was scrolled to
        ActivityController<CategoryActivity> controller =
                Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("catposition", 2)).create();
        CategoryActivity back = controller.get();
        ListView rows = back.findViewById(R.id.listView1);
        rows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        controller.start().resume().visible();
        assertEquals(2, rows.getFirstVisiblePosition());
        // gohome ignores its view, so null is enough.
        back.gohome(null);
        started(back, MainActivity.class);
    }

    @Test
    public void questionListNumbersTheDecodedQuestionsAndGoesBackToTheChapters() {
        PrequestionActivity questions = chapter2();
        // The framework action bar holds the title, since the support stub passes everything on to
        // it.
        assertEquals(CHAPTER_2, questions.getActionBar().getTitle());
        ListView list = questions.findViewById(R.id.listView1);
        assertEquals(3, list.getCount());
        assertEquals("1. सूक्ष्मजीवों के प्रमुख वर्ग कौन-से हैं?", list.getItemAtPosition(0));
        assertEquals("2. दूध से दही कैसे बनता है?", list.getItemAtPosition(1));
        // arriving at a question position keeps every question and its number
        ListView atThird = open(PrequestionActivity.class, new Intent().putExtra("catid", 2).putExtra("quposition", 2)).findViewById(R.id.listView1);
        assertEquals(3, atThird.getCount());
        assertEquals("3. टीका कैसे काम करता है?", atThird.getItemAtPosition(2));

        Intent question = tap(questions, 2);
        assertEquals(2, question.getIntExtra("quposition", 0));
        assertEquals(2, question.getIntExtra("catid", 0));

        // Back starts a fresh CategoryActivity at row 1 in a new, cleared task; the flags must
        // match exactly.
        questions.onBackPressed();
        Intent back = started(questions, CategoryActivity.class);
        assertEquals(1, back.getIntExtra("catposition", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        shadowOf(questions).clickMenuItem(android.R.id.home);
        assertEquals(1, started(questions, CategoryActivity.class).getIntExtra("catposition", 0));
        // Here gohome leads to the chapter list, not to MainActivity.
        questions.gohome(null);
        started(questions, CategoryActivity.class);
    }

    @Test
    public void questionScreenStepsThroughTheChapterAndBackToTheSameRow() {
        QuestionActivity first = open(QuestionActivity.class, tap(chapter2(), 0));
        assertEquals("1. सूक्ष्मजीवों के प्रमुख वर्ग कौन-से हैं?", text(first, R.id.textView10));
        // A visible rect proves the answer is actually on screen, not merely set.
        assertTrue(first.findViewById(R.id.textView11).getGlobalVisibleRect(new Rect()));
        assertTrue(text(first, R.id.textView11).startsWith("जीवाणु, कवक"));
        // The first question has no previous button.
        assertEquals(View.GONE, first.findViewById(R.id.button5).getVisibility());

        first.findViewById(R.id.button6).performClick();
        QuestionActivity second = open(QuestionActivity.class, started(first, QuestionActivity.class));
        assertEquals("2. दूध से दही कैसे बनता है?", text(second, R.id.textView10));
        second.findViewById(R.id.button5).performClick();
        // Previous from the second question goes to position 0.
        assertEquals(0, started(second, QuestionActivity.class).getIntExtra("quposition", -1));
        second.findViewById(R.id.button6).performClick();
        QuestionActivity last = open(QuestionActivity.class, started(second, QuestionActivity.class));
        assertEquals("3. टीका कैसे काम करता है?", text(last, R.id.textView10));
        // The last question shows previous but hides next.
        assertEquals(View.VISIBLE, last.findViewById(R.id.button5).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.button6).getVisibility());

        // Back from a question returns to its chapter's question list, and back from there returns
        // to the chapter list at row 1.
        last.onBackPressed();
        PrequestionActivity list = open(PrequestionActivity.class, started(last, PrequestionActivity.class));
        assertEquals(CHAPTER_2, list.getActionBar().getTitle());
        list.onBackPressed();
        assertEquals(1, started(list, CategoryActivity.class).getIntExtra("catposition", 0));
    }

    @Test
    public void interstitialIsSetUpOnlineForTheFirstFivePositions() {
        // quposition is zero-based, so 4 is the fifth question and 5 the sixth.
        Intent fifth = new Intent().putExtra("catid", 1).putExtra("quposition", 4);
        assertNotNull(open(QuestionActivity.class, fifth).interstitialAd);
        Intent sixth = new Intent().putExtra("catid", 1).putExtra("quposition", 5);
        assertNull(open(QuestionActivity.class, sixth).interstitialAd);

        // Offline, even a position within the first five gets no interstitial, and the banner is
        // hidden.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        QuestionActivity offline = open(QuestionActivity.class, fifth);
        assertNull(offline.interstitialAd);
        assertEquals(View.GONE, offline.findViewById(R.id.adv).getVisibility());
    }

    @Test
    public void shareSendsTheShownQuestionAndAnswer() {
        QuestionActivity question = open(QuestionActivity.class, tap(chapter2(), 1));
        question.sharenow(null);
        // The share goes through a chooser; the send intent is inside EXTRA_INTENT.
        Intent share = shadowOf(question).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the question without its list number, a newline, then the answer.
        assertTrue(text.startsWith("दूध से दही कैसे बनता है?\nदूध में लैक्टोबैसिलस"));
    }

    @Test
    public void everyStudyScreenMenuOpensWhatItNames() {
        CategoryActivity chapters = open(CategoryActivity.class, new Intent());
        PrequestionActivity questions = chapter2();
        QuestionActivity question = open(QuestionActivity.class, tap(questions, 0));
        // All three study screens share the same menu handling.
        for (Activity screen : new Activity[]{chapters, questions, question}) {
            assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
            started(screen, AboutActivity.class);
            shadowOf(screen).clickMenuItem(R.id.apps);
            assertEquals("market://search?q=pub:example_publisher", shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(screen).clickMenuItem(R.id.contact);
            Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
        // Only the chapter list's home item is checked here.
        shadowOf(chapters).clickMenuItem(R.id.home);
        started(chapters, MainActivity.class);
    }
}
