/*
 * Exercises the three games through their activities and stored counters in Easy_Pref. The spinner
 * is checked through the sector under the pointer and its wait, and the scratch card through touch
 * strokes across the card. The slot machine is checked through its wheel positions. Time is moved
 * with the main looper, and the outcome is compared with the points, remaining plays and play
 * counts stored in Easy_Pref and with the text of the latest dialog. The expectations assume each
 * test starts with 0 points and full play counts unless it writes a preference first.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_ScratchCardActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SlotActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SpinActivity;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_AppController;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_ScratchCardView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The lucky spinner, the scratch card and the slot machine, with the wheel and the wait timers
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class Easy_GamesTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView from the most recently shown AlertDialog, which is how reward and wait
     * messages are checked.
     */
    private static String latestDialogText(int id) {
        return text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), id);
    }

    @Test
    public void spinAddsTheSectorUnderThePointerAndStartsTheWait() {
        Easy_SpinActivity spin = Robolectric.buildActivity(Easy_SpinActivity.class).setup().get();
        // Ten spins are expected before any has been used.
        assertEquals("Spin Left : 10", text(spin.getWindow().getDecorView(), R.id.easy_tvSpinLeft));
        spin.findViewById(R.id.easy_btnSpin).performClick();
        // 7.5 s of looper time is allowed for the wheel to stop and score the spin.
        idle(7500);

        // The pointer angle is 360 minus the wheel rotation mod 360; for example, degree 725 gives
        // 725 % 360 = 5 and angle 355, which lies in the 345–360 range asserted as "01" below.
        String sector = spin.getSector(360 - spin.degree % 360);
        // getSector returns null below 15 degrees; that case is expected to count as 1 point, and
        // otherwise the label is parsed, so "02" is worth 2.
        int expected = sector == null ? 1 : Integer.parseInt(sector);
        assertEquals(String.valueOf(expected), Easy_Pref.getPoints());
        assertEquals("9", Easy_Pref.getSpin());
        assertEquals("1", Easy_Pref.getSpinCount());
        assertEquals("You got " + expected + " points!", latestDialogText(R.id.easy_tvDescription));
        assertEquals("Spin Left : 9", text(spin.getWindow().getDecorView(), R.id.easy_tvSpinLeft));

        idle(1000);
        // One second after a spin the countdown is running, and a second click only brings up the
        // "Wait" dialog.
        assertNotEquals("Time Left : 00", Easy_SpinActivity.tvTimeLeft.getText().toString());
        spin.findViewById(R.id.easy_btnSpin).performClick();
        assertEquals("Wait", latestDialogText(R.id.easy_tvTitle));
        // 15 more seconds runs the countdown down to 00.
        idle(15000);
        assertEquals("Time Left : 00", Easy_SpinActivity.tvTimeLeft.getText().toString());
    }

    @Test
    public void sectorBoundariesAreThirtyDegreesOffsetByFifteen() {
        Easy_SpinActivity spin = Robolectric.buildActivity(Easy_SpinActivity.class).setup().get();
        // Sectors are 30 degrees wide starting at 15: 15–44 is "02" and 45 begins "03". From 345
        // up to 360 the label wraps back to "01", and angles below 15 have no sector.
        assertNull(spin.getSector(14));
        assertEquals("02", spin.getSector(15));
        assertEquals("02", spin.getSector(44));
        assertEquals("03", spin.getSector(45));
        assertEquals("12", spin.getSector(344));
        assertEquals("01", spin.getSector(345));
        assertEquals("01", spin.getSector(360));
    }

    @Test
    public void withNoSpinsLeftWatchingTheAdRefillsThem() {
        // With no spins stored, the spin button opens the out-of-spin dialog instead of spinning.
        Easy_Pref.editorString("spin", "0");
        Easy_SpinActivity spin = Robolectric.buildActivity(Easy_SpinActivity.class).setup().get();
        spin.findViewById(R.id.easy_btnSpin).performClick();
        AlertDialog outOfSpin = ShadowAlertDialog.getLatestAlertDialog();
        outOfSpin.findViewById(R.id.easy_btnWatch).performClick();
        // The short idle runs whatever the watch click posted to the main looper before the
        // refilled count is read.
        idle(100);
        assertEquals(Easy_Pref.SPIN, Easy_Pref.getSpin());
        assertEquals("Spin Left : " + Easy_Pref.SPIN, text(spin.getWindow().getDecorView(), R.id.easy_tvSpinLeft));
        // A refill restores spins but awards no points.
        assertEquals("0", Easy_Pref.getPoints());
    }

    @Test
    public void withNoSlotsLeftWatchingTheAdRefillsThem() {
        Easy_Pref.editorString("slot", "0");
        Easy_SlotActivity slot = Robolectric.buildActivity(Easy_SlotActivity.class).setup().get();
        slot.findViewById(R.id.easy_btnSpin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.easy_btnWatch).performClick();
        idle(100);
        assertEquals("10", Easy_Pref.getSlot());
        assertEquals("Slot Left : 10", text(slot.getWindow().getDecorView(), R.id.easy_tvSlotLeft));
    }

    /**
     * Drags one finger across the full width at height y as down, move and up events 10 ms apart,
     * so the card receives a single complete stroke.
     */
    private static void swipe(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    private static Easy_ScratchCardActivity scratchAll() {
        // The timer flag is static, so it outlives any one activity and is cleared before each
        // card is built.
        Easy_AppController.isScratchTimerRunning = false;
        Easy_ScratchCardActivity scratch = Robolectric.buildActivity(Easy_ScratchCardActivity.class).setup().get();
        Easy_ScratchCardView card = scratch.findViewById(R.id.easy_scratchCard);
        // Eight strokes spaced an eighth of the card height apart sweep it from top to bottom; a
        // card of height 0 gets no strokes.
        for (float y = 0; y < card.getHeight(); y += card.getHeight() / 8f) {
            swipe(card, y);
        }
        return scratch;
    }

    @Test
    public void scratchingARevealedThirdAddsTheShownPointsOnce() {
        Easy_ScratchCardActivity scratch = scratchAll();
        // The points drawn for this card are read from the activity and must match the label, the
        // stored total and the dialog.
        int shown = scratch.point;
        assertEquals(shown + " Pt", text(scratch.getWindow().getDecorView(), R.id.easy_tvPoint));
        assertEquals(String.valueOf(shown), Easy_Pref.getPoints());
        assertEquals("9", Easy_Pref.getScratch());
        assertEquals("1", Easy_Pref.getScratchCount());
        assertEquals("You got " + shown + " points!", latestDialogText(R.id.easy_tvDescription));
    }

    @Test
    public void theWaitHidesTheCardThenBringsItBackOrAsksToWatch() {
        Easy_ScratchCardActivity scratch = scratchAll();
        assertEquals(View.GONE, Easy_ScratchCardActivity.mEarnScratchCardView.getVisibility());
        assertEquals(View.VISIBLE, Easy_ScratchCardActivity.llMessage.getVisibility());
        // 15.5 s passes the wait, after which the card comes back and the message hides.
        idle(15500);
        assertEquals("Time Left : 00", Easy_ScratchCardActivity.tvTimeLeft.getText().toString());
        assertEquals(View.VISIBLE, Easy_ScratchCardActivity.mEarnScratchCardView.getVisibility());
        assertEquals(View.GONE, Easy_ScratchCardActivity.llMessage.getVisibility());

        // With one scratch left, this round uses the last one, so when the wait ends the count is
        // 0 and the watch prompt shows instead of the card.
        Easy_Pref.editorString("scratch", "1");
        scratch = scratchAll();
        idle(15500);
        assertEquals("0", Easy_Pref.getScratch());
        assertEquals(View.GONE, Easy_ScratchCardActivity.mEarnScratchCardView.getVisibility());
        assertEquals("Please watch video ad to get more scratch.", Easy_ScratchCardActivity.tvMessage.getText().toString());
        // Watching refills to Easy_Pref.SCRATCH and shows the card again without any looper time
        // passing.
        Easy_ScratchCardActivity.btnWatch.performClick();
        assertEquals(Easy_Pref.SCRATCH, Easy_Pref.getScratch());
        assertEquals(View.VISIBLE, Easy_ScratchCardActivity.mEarnScratchCardView.getVisibility());
    }

    @Test
    public void slotRoundScoresTheWheelsAndUsesOneSlot() {
        Easy_SlotActivity slot = Robolectric.buildActivity(Easy_SlotActivity.class).setup().get();
        slot.findViewById(R.id.easy_btnSpin).performClick();
        idle(7500);
        int n1 = slot.getWheel(R.id.easy_wheelView1).getCurrentItem();
        int n2 = slot.getWheel(R.id.easy_wheelView2).getCurrentItem();
        int n3 = slot.getWheel(R.id.easy_wheelView3).getCurrentItem();
        // Three equal items score 10, any equal pair scores 5 and otherwise 0; for example, items
        // 3, 1, 3 match on the first and third wheels for 5.
        int expected = n1 == n2 && n2 == n3 ? 10 : n1 == n2 || n1 == n3 || n2 == n3 ? 5 : 0;
        assertEquals(String.valueOf(expected), Easy_Pref.getPoints());
        assertEquals("9", Easy_Pref.getSlot());
        assertEquals("1", Easy_Pref.getSlotCount());
        assertEquals(expected == 0 ? "Better luck next time!" : "You got " + expected + " points!",
                latestDialogText(R.id.easy_tvDescription));
    }

    /**
     * Places each wheel directly. As the assertions after each call show, the scroll on the third
     * wheel followed by the idle is what makes the activity score the round.
     */
    private static void settle(Easy_SlotActivity slot, int n1, int n2, int n3) {
        slot.getWheel(R.id.easy_wheelView1).setCurrentItem(n1);
        slot.getWheel(R.id.easy_wheelView2).setCurrentItem(n2);
        slot.getWheel(R.id.easy_wheelView3).setCurrentItem(n3);
        slot.getWheel(R.id.easy_wheelView3).scroll(0, 10);
        idle(100);
    }

    @Test
    public void slotPaysTenForThreeAlikeFiveForTwoAndNothingOtherwise() {
        Easy_SlotActivity slot = Robolectric.buildActivity(Easy_SlotActivity.class).setup().get();
        settle(slot, 0, 1, 2);
        assertEquals("0", Easy_Pref.getPoints());
        assertEquals("Better luck next time!", latestDialogText(R.id.easy_tvDescription));
        // A losing round leaves the countdown at 00, while a scoring round starts it, as checked
        // after the next round.
        assertEquals("Time Left : 00", Easy_SlotActivity.tvTimeLeft.getText().toString());

        settle(slot, 3, 1, 3);
        assertEquals("5", Easy_Pref.getPoints());
        assertNotEquals("Time Left : 00", Easy_SlotActivity.tvTimeLeft.getText().toString());

        settle(slot, 4, 4, 4);
        // 5 from the pair plus 10 from the triple gives 15, and three rounds take the ten slots
        // down to 7.
        assertEquals("15", Easy_Pref.getPoints());
        assertEquals("You got 10 points!", latestDialogText(R.id.easy_tvDescription));
        assertEquals("7", Easy_Pref.getSlot());
        assertEquals("3", Easy_Pref.getSlotCount());
    }
}
