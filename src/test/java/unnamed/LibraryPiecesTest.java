/*
 * Robolectric unit tests that drive small classes of package unnamed directly on the test
 * application context c and check them only through their results. The tests cover a node deque's
 * ordering and duplicate rules, a typed name's equality and text, dialog stub inflation,
 * play/pause dispatch, hover callbacks in a menu list, and a seeded random source. fails() lets
 * one assert cover several calls that must each throw the same exception type.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.os.*;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.*;
import android.widget.*;
import java.util.*;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
  android.app.Application c = RuntimeEnvironment.getApplication();

  /**
   * Each call must throw e; the first one that doesn't stops the loop with an assertion error.
   */
  static void fails(Class e, ThrowingRunnable... r) {
    for (ThrowingRunnable t : r) assertThrows(e, t);
  }

  @Test
  public void linkedDeque() {
    LinkedDeque d = new LinkedDeque();
    // An empty deque throws on these five reads instead of returning null.
    fails(NoSuchElementException.class, d::element, d::getFirst, d::getLast, d::pop, d::remove);
    Node[] n = new Node[7];
    Arrays.setAll(n, i -> new Node());
    // Single & makes every call run. Adding a node that is already present returns false, and the
    // order checked below holds no second copy.
    assertTrue(d.add(n[3]) & !d.add(n[3]) & d.offer(n[4]) & d.offerLast(n[5]));
    d.addLast(n[6]);
    d.push(n[2]);
    d.addFirst(n[1]);
    assertTrue(d.offerFirst(n[0]) & !d.offer(n[0]) & !d.offerFirst(n[6]));
    // The void adders throw IllegalArgumentException for a node already present, where the offer
    // methods return false.
    fails(IllegalArgumentException.class, () -> d.addFirst(n[6]), () -> d.addLast(n[0]), () -> d.push(n[3]));
    assertEquals(List.of(n), new ArrayList<>(d));
    int i = 7;
    for (Iterator it = d.descendingIterator(); it.hasNext(); ) assertSame(n[--i], it.next());
    assertTrue(i == 0 & d.contains(n[3]) & d.remove(n[3]) & !d.remove(n[3]) & !d.contains(n[3]));
    // Args run left to right on [n0,n1,n2,n4,n5,n6]: peek, element give n0; peekLast n6; poll,
    // pollFirst, pop take n0, n1, n2; pollLast, removeLast take n6, n5; one node, n4, is left.
    assertEquals(List.of(n[0], n[0], n[6], n[0], n[1], n[2], n[6], n[5], 1),
      List.of(d.peek(), d.element(), d.peekLast(), d.poll(), d.pollFirst(), d.pop(), d.pollLast(), d.removeLast(), d.size()));
    d.clear();
    assertTrue(d.isEmpty() & !d.contains(n[4]) & d.poll() == null);
  }

  @Test
  public void namedType() {
    NamedType a = new NamedType(Node.class, "n"), e = new NamedType(Node.class, "");
    // A null name equals an empty one, and toString below prints null for the empty name.
    assertEquals(e, new NamedType(Node.class, null));
    assertFalse(a.equals(new NamedType(Node.class, "m")) | a.equals(new NamedType(Object.class, "n")));
    assertEquals("unnamed.Node".hashCode() + "n".hashCode(), a.hashCode());
    assertEquals("[NamedType, class unnamed.Node, name: 'n'][NamedType, class unnamed.Node, name: null]",
      a + "" + e);
  }

  @Test
  public void alertController() {
    DelegateDialog o = new DelegateDialog(c, 0);
    assertTrue(new AlertController(c, o, o.getWindow()).showTitle && o.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    FrameLayout p = new FrameLayout(c), f = new FrameLayout(c);
    ViewStub s = new ViewStub(c, android.R.layout.activity_list_item), t = new ViewStub(c, s.getLayoutResource());
    p.addView(s);
    p.addView(t);
    p.addView(f);
    // With a null first argument, s itself is inflated and the result's parent is p.
    assertSame(p, AlertController.inflateStub(null, s).getParent());
    // When a stub is given, the result lands in p and the second view f is taken out of p.
    assertSame(p, AlertController.inflateStub(t, f).getParent());
    assertNull(f.getParent());
    assertSame(f, AlertController.inflateStub(null, f));
  }

  @Test
  public void playbackController() {
    String[] l = {""};
    PlaybackController p = new PlaybackController() {
      public void onPlay() { l[0] += "play "; }
      public void onPause() { l[0] += "pause "; }
    };
    SessionImpl s = new SessionImpl(c, "t");
    Handler h = new Handler(Looper.myLooper());
    h.sendEmptyMessage(1);
    PlaybackStateCompat[] xs = {st(3, 2), st(3, 2), st(3, 512), st(3, 4), st(2, 4), st(2, 512), st(2, 2), null};
    for (int i = 0; i < 8; i++) {
      p.mPlaying = i > 0;
      s.playbackState = xs[i];
      p.updatePlaybackState(s, h);
      // For i = 0 message 1 must still be queued or mPlaying be set. From i = 1, mPlaying is
      // preset to true, and each update must clear it and leave no message 1.
      assertEquals(i == 0, h.hasMessages(1) | p.mPlaying);
    }
    assertEquals("pause pause play play ", l[0]);
  }

  static PlaybackStateCompat st(int s, long a) {
    // Only state and actions are set: states 3 and 2 are STATE_PLAYING and STATE_PAUSED; actions
    // 2, 4 and 512 are PAUSE, PLAY and PLAY_PAUSE.
    return new PlaybackStateCompat(s, 0, 0, 0, a, 0, null, 0, List.of(), 0, null);
  }

  @Test
  public void menuPopupWindowHover() {
    MenuPopupWindow m = new MenuPopupWindow(c, null, 0, 0);
    MenuDropDownListView l = (MenuDropDownListView) m.createDropDownListView(c, false);
    MenuAdapter x = new MenuAdapter(c);
    MenuEntry b = new MenuEntry(new RoboMenuItem(c));
    x.add(b);
    l.setAdapter(x);
    l.layout(0, 0, 99, 99);
    List<Object> g = new ArrayList<>();
    for (int e : new int[] {ACTION_HOVER_MOVE, ACTION_HOVER_EXIT, ACTION_HOVER_MOVE}) {
      // The first move comes before any listener is set, so only the exit and the second move are
      // recorded: exit reports the entry's item, and enter reports the entry.
      l.onHoverEvent(obtain(0, 0, e, 5, 5, 0));
      m.menuCallback = new MenuItemHoverListener() {
        public void onItemHoverExit(MenuAdapter y, MenuItem i) { g.add(y); g.add(i); }
        public void onItemHoverEnter(MenuAdapter y, MenuEntry i) { g.add(y); g.add(i); }
      };
    }
    assertEquals(List.of(x, b.item, x, b), g);
  }

  @Test
  public void randomIntSource() {
    // nextInt draws from getRandom(), so a Random seeded with 7 gives the same value.
    assertEquals(new Random(7).nextInt(99), new RandomIntSource() {
      public Random getRandom() { return new Random(7); }
    }.nextInt(99));
  }
}
