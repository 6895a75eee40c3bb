package com.belvitia.lelstudent;

import android.app.Activity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): launches SplashActivity with the launcher intent and walks the screens the app
 * starts, saving each to target/screens/NN-Activity.png. -Dtaps=id1,id2 taps those views in turn where they show.
 * The backend stand-in (stubs/server) runs in-process and the app talks to it.
 */
@RunWith(Host.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        Host host = new Host();
        Activity screen = host.launch(SplashActivity.class);
        for (int n = 1; screen != null && n <= 30; n++) {
            Host.settle();
            String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
            host.shoot(new File("target/screens/" + name + ".png"));
            System.out.println("screen " + name);
            Activity next = host.follow();
            while (next == null && !taps.isEmpty()) {
                String id = taps.poll();
                System.out.println((host.tap(id) ? "tapped " : "not on this screen: ") + id);
                host.finishVideos();
                next = host.follow();
            }
            if (next == null) {
                host.finishVideos();
                next = host.follow();
            }
            screen = next;
        }
    }
}
