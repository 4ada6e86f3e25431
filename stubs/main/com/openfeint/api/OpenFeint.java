/*
 * Stand-in for the OpenFeint leaderboard and achievement service, which can't be had here: it
 * keeps in memory the dashboards opened, the achievements unlocked and each board's best score.
 */
package com.openfeint.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenFeint {
	public static int dashboards = 0;
	public static Set<Integer> achievements = new HashSet<Integer>();
	public static Map<String, Integer> bestScores = new HashMap<String, Integer>();
	
	public static void openDashboard(){
		dashboards++;
	}
	
	public static void unlockAchievement(int achievement){
		achievements.add(achievement);
	}
	
	public static void submitScore(String board, int score){
		Integer best = bestScores.get(board);
		if(best == null || score > best)
			bestScores.put(board, score);
	}
}
