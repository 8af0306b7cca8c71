package me.garnonix;

import org.bukkit.scheduler.BukkitRunnable;

public class Runnable {
    /**
     * Counts the game down once a second from minutes:seconds and ends it at zero. A paused game
     * is not counted, and the timer stops once the game is no longer running.
     */
    public static void gameTimer(int seconds, int minutes) {
        // First run after 20 ticks, then every 20, which is one second at the normal tick rate.
        new BukkitRunnable() {
            int secondsLeft = seconds;
            int minutesLeft = minutes;

            @Override
            public void run() {
                if (!GameProperties.mainGameRunning()) {
                    cancel();
                    return;
                }
                if (GameProperties.gamePaused()) {
                    return;
                }
                // Example: 5:00 becomes 4:59 on the first counted second.
                if (secondsLeft == 0) {
                    minutesLeft--;
                    secondsLeft = 59;
                } else {
                    secondsLeft--;
                }
                GameProperties.setMinutesUntilGameEnd(minutesLeft);
                // The end is checked after the step, so a 1:00 game ends on its 60th counted
                // second.
                if (minutesLeft == 0 && secondsLeft == 0) {
                    cancel();
                    GameManager.endGame();
                }
            }
        }.runTaskTimer(GarnoNix.getInstance(), 20, 20);
    }
}
