/*
 * Holds one player's profile in memory. It is built from a Person message, changed through setters
 * and addXp, and turned back into a Person by getPerson. The player level and the reputation are
 * both Level values derived from a running total via LevelManager.getLevelFromXP; xp is progress
 * inside the current level and totalxp the overall count. Only those totals are sent back out.
 */
package com.dm.restaurant;

import com.dm.restaurant.RestaurantProtos.Level;
import com.dm.restaurant.RestaurantProtos.Person;
import com.dm.restaurant.RestaurantProtos.Person.Builder;
import com.doodlemobile.srs.server.LevelManager;

/**
 * Store user info (money, level, reputation, room, etc.).
 */
public class User {
	public String doodleid = null;
	public String facebookid = null;
	public int money1 = -20000000;
	public int money2 = -20000000;
	public int money3 = 0;
	public int luxury = 0;
	public int happiness = 0;
	public Level level = null; 
	private int xp = 0;
	private int totalxp = 0;
	public int icontype = 0;
	public RestaurantProtos.Room room = null;
	public String username = null;

	public Level reputation = null;
	public int reputationValue = 0;

	public int maxStove = 0;
	public int maxServing = 0;
	public int maxWidth = 0;
	public int maxHeight = 0;
	
	public User(Person person)
	{
		doodleid = person.getDoodleid();
		facebookid = person.getFacebookid();
		money1 = person.getMoney1();
		money2 = person.getMoney2();
		money3 = person.getMoney3();
		luxury = person.getLuxury();
		level = person.getLevel();
		// xp and totalxp come from the level message, while reputationValue keeps only the
		// reputation total.
		xp = level.getXp();
		totalxp = level.getTotalxp();
		reputation = person.getReputation();
		reputationValue = reputation.getTotalxp();
		happiness = person.getHappiness();
		icontype = person.getIcontype();
		room = person.getRoom();
		// username is set only when the message has one, so otherwise it stays null and
		// hasUsername returns false.
		if (person.hasUsername()) username = person.getUsername();
		maxStove = person.getMaxstove();
		maxServing = person.getMaxserving();
		maxWidth = person.getMaxwidth();
		maxHeight = person.getMaxheight();
	}
	
	public int getMoney1() {
		return money1;
	}
	
	public int getMoney2()
	{
		return money2;
	}
	
	public int getMoney3()
	{
		return money3;
	}
	
	public Level getLevel()
	{
		return level;
	}
	
	public int getIcontype()
	{
		return icontype;
	}
	
	public boolean hasUsername()
	{
		return username != null;
	}
	
	public String getUsername()
	{
		return username;
	}
	
	public Integer getHappiness()
	{
		return happiness;
	}

	public int getLuxury()
	{
		return luxury;
	}

	public int getTotalXp()
	{
		return totalxp;
	}
	
	/**
	 * Worked case: xp=90, nextxp=100 and d=15 make xp 105, which reaches nextxp. The level is then
	 * recomputed from the whole total, not stepped by one, and xp and totalxp are replaced by the
	 * new level's own values.
	 */
	public void addXp(int d)
	{
		xp += d;
		totalxp += d;
		
		if(xp >= level.getNextxp())
		{
			level = LevelManager.getLevelFromXP(totalxp);
			xp = level.getXp();
			totalxp = level.getTotalxp();
		}
	}
	
	public int getXp()
	{
		return xp;
	}
	
	public void setMoney1(int money1) {
		this.money1 = money1;
	}

	public void setMoney2(int money2) {
		this.money2 = money2;
	}

	public void setHappiness(int happiness) {
		this.happiness = happiness;
	}

	public void setLuxury(int luxury) {
		this.luxury = luxury;
	}

	/** totalxp is the player's total; the level and the xp inside it follow from it, as in addXp. */
	public void setLevel(int totalxp) {
		level = LevelManager.getLevelFromXP(totalxp);
		xp = level.getXp();
		this.totalxp = level.getTotalxp();
	}

	/** The reputation total; its level follows on the same curve as the player level's. */
	public void setReputation(int reputationValue) {
		this.reputationValue = reputationValue;
		reputation = LevelManager.getLevelFromXP(reputationValue);
	}

	public void updateRoom(GameItems gameitems) {
		this.room = gameitems.getRooms();
	}
	
	public RestaurantProtos.Person getPerson()
	{
		// Level number, nextxp and xp are sent as 0, so the message carries only the totals; a
		// reader must derive the rest from them, as setLevel and setReputation do.
		RestaurantProtos.Level lv = Level.newBuilder().setTotalxp(totalxp).setLevel(0).setNextxp(0).setXp(0).build();
		RestaurantProtos.Level repu = Level.newBuilder().setTotalxp(reputationValue).setLevel(0).setNextxp(0).setXp(0).build();
		
		Builder builder = RestaurantProtos.Person.newBuilder().setDoodleid(doodleid).setLevel(lv).setMoney1(money1)
				.setMoney2(money2).setMoney3(money3).setIcontype(icontype).setReputation(repu)
				.setHappiness(happiness).setLuxury(luxury).setFacebookid(facebookid)
				.setRoom(room);
		
		// Optional field, set only when a name exists, so a missing username stays absent in the
		// message.
		if(username!=null)builder.setUsername(username);
		
		Person p = builder.build();
		return p;
		
	}

	
}
