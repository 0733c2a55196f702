/*
 * Keeps the restaurant's tile grid as one shared instance: floorValues holds -1 for a free tile or
 * an item code, and wallValues counts the items on each wall slot. Pixels and (row, col) tiles
 * convert through an isometric mapping where a tile sits at x = firstFloorX + 40*(col-row), y =
 * firstFloorY + 20*(row+col). Callers must call setMapSize before any query, then register items,
 * then call finish, which runs Dijkstra from tile (2,1) and stores a route to every reachable
 * chair in mPaths. Placement helpers snap a pixel to the nearest tile, to a wall slot, or to a
 * free tile found by breadth-first search.
 */
package com.dm.restaurant.gameinfo;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.utils.Debug;

import java.util.ArrayList;
import java.util.HashMap;

public class MapInformation {
	
	private static MapInformation _SingleInstance;
	
	/**
	 * firstFloorX is 802, the screen x of tile (0,0); with a tile 80 by 40, each step along a row
	 * or column moves half of that, 40 pixels across and 20 down.
	 */
	public static int firstFloorX = 40 * 20 + 2;
	public static int firstFloorY = 238;
	
	public static float floorWidth = 40f * 2f;
	public static float floorHeigth = 20f * 2f;
	
	public static int doorX = 2;
	public static int doorY = 0;
	
	/**
	 * Item codes written into floorValues, where -1 marks a free tile; registerFloorValue, isChair
	 * and the path graph compare against these values.
	 */
	private final int CHAIR = 1;
	private final int TABLE = 2;
	private final int DECORATION = 3;
	private final int SERVING = 4;
	private final int STOVE = 5;
	private final int COUNTER = 6;
	private final int WAITOR = 7;
	private final int STAFF = 8;
	
	public int Row;
	public int Col;
	
	private int[][] floorValues;
	private int[] wallValues;
	
	/**
	 * Dijkstra state sized by initMap: min is the cost per tile index, pre is the previous tile on
	 * the cheapest route (-1 at the source or when unreached), and mat is the n×n edge cost matrix
	 * with inf for no edge.
	 */
	private int[] pre;
	private float[] min;
	private float inf = 1000000000f;
	private int n = 0;
	private float[][] mat;
	
	/**
	 * Maps a chair's tile index (Col*row+col) to its route, listed from the tile next to the chair
	 * back to the start tile (2,1); only reachable chairs get an entry.
	 */
	HashMap<Integer, ArrayList<Integer>> mPaths = new HashMap<Integer, ArrayList<Integer>>();
	
	/**
	 * Four-neighbour offsets in the order col+1, col-1, row+1, row-1, shared by the breadth-first
	 * search and initMap.
	 */
	static int []dirx = {0,0,1,-1};  
    static int []diry = {1,-1,0,0}; 
    
	private MapInformation()
	{
		
	}
	
	private MapInformation(int row, int col)
	{
		Row = row;
		Col = col;
		
		floorValues = new int[row][col];
		
		for (int i=0; i < row; i++){
			for (int j=0; j < col; j++){
				floorValues[i][j] = -1;
			}
		}
		
		floorValues[1][1] = COUNTER;
		floorValues[0][1] = WAITOR;
		floorValues[0][0] = STAFF;
		floorValues[1][0] = STAFF;
		floorValues[2][0] = STAFF;

		
	}
		
	/**
	 * Built with the empty constructor, so floorValues and wallValues stay null until setMapSize
	 * runs.
	 */
	public static MapInformation getInstance()
	{
		if (_SingleInstance == null) {
		_SingleInstance = new MapInformation();		 
		}
		return _SingleInstance;
	}
	
	/**
	 * Rebuilds both arrays and drops every registered item. All tiles become -1 except five fixed
	 * ones: the counter at (1,1), the waiter at (0,1) and staff at (0,0), (1,0) and (2,0). Row
	 * must be at least 3 and col at least 2, or these writes fail.
	 */
	public void setMapSize(int row, int col)
	{
		Row = row;
		Col = col;
		
		floorValues = new int[row][col];
		
		for (int i=0; i < row; i++){
			for (int j=0; j < col; j++){
				floorValues[i][j] = -1;
			}
		}
		
		floorValues[1][1] = COUNTER;
		floorValues[0][1] = WAITOR;
		floorValues[0][0] = STAFF;
		floorValues[1][0] = STAFF;
		floorValues[2][0] = STAFF;

		// Wall slots number row+col: getLeareastPlaceSingle puts slots below col on one wall and
		// col onward on the other. Slot col+2 starts occupied; it is the slot whose x matches
		// getFX(2,0), which getDoorX uses.
		wallValues = new int[row+col];
		for (int i=0; i<row+col; i++)
		{
			if (i == col+2){
				wallValues[i] = 1;
			}
			else
				wallValues[i] = 0;
			
		}
		
	}
	
	/**
	 * Grows the grid while keeping items: old values are copied into the top-left corner, so the
	 * new size must be at least the old one in both dimensions. Wall counts are not kept, because
	 * setMapSize resets them.
	 */
	public void resetMapSize(int row, int col) {
		int[][] preFloorValues=floorValues;
		int preRow=Row;
		int preCol=Col;
		setMapSize(row, col);
		
		Debug.debug(preFloorValues.length+"");
		Debug.debug(preFloorValues[0].length+"");
		Debug.debug(this.floorValues.length+"");
		Debug.debug(this.floorValues[0].length+"");
		for(int i=0;i<preRow;i++)
		{
			for(int j=0;j<preCol;j++)
			{
				this.floorValues[i][j]=preFloorValues[i][j];
			}
		}
	}
	
	/**
	 * Each column step moves 40 pixels right and 20 down, and each row step 40 left and 20 down;
	 * for example (2,0) gives x 802-80=722 and y 238+40=278.
	 */
	public float getFX(int row, int col)
	{
		return firstFloorX - row * floorWidth * 0.5f  + col * floorWidth * 0.5f;
	}
	public float getFY(int row, int col)
	{
		return firstFloorY + row * floorHeigth * 0.5f + col * floorHeigth * 0.5f;
	}
	
	public float getIX(int row, int col)
	{
		return firstFloorX - row * floorWidth * 0.5f  + col * floorWidth * 0.5f;
	}
	
	public float getIY(int row, int col)
	{
		return firstFloorY + row * floorHeigth * 0.5f + col * floorHeigth * 0.5f;
	}
	
	public float getDoorX()
	{
		return getFX(2, 0);
	}
	
	public float getDoorY()
	{
		return getFY(2, 1);
	}
	
	public void printFloorValues()
	{
		for (int i=0; i < Row; i++){
			for (int j=0; j < Col; j++)
			{
				System.out.print(floorValues[i][j] + " ");
			}
			System.out.print("\n");
		}
	}
	
	int path[][];
	
	public void printPath()
	{
		for (int i=0; i < path.length; i++)
		{
			if (i % Col == 0)
				System.out.print("\n");
			System.out.print(path[i] + " ");
		}
	}
	
	/**
	 * Inverse of getFX/getFY: tmpx recovers col-row and tmpy recovers row+col, so (722,278) gives
	 * -2 and 2, then row 2, col 0. Returns null for a tile that is outside the grid or occupied.
	 */
	public Point getMapPosition(float x, float y)
	{
		if (isPlaceable(x, y))
		{
		int tmpx = Math.round((x - firstFloorX) / 40);
		int tmpy = Math.round((y - firstFloorY) / 20);
		
		int row = (tmpy - tmpx)/2;
		int col = tmpy - row;
		
		return new Point(row, col);
		}
		return null;
		
	}
	
	/**
	 * Clamps the pixel's tile into the grid, then searches outward over indexes Col*row+col. Each
	 * tile is queued at most once, so Row*Col slots suffice; null means no free tile was reached.
	 */
	public Point getPossiblePosition(float x, float y)
	{
		Point p = getRowAndCol(x, y);
		int row = p.x;
		int col = p.y;
		
		if (row >= Row) row = Row-1;
		if (col >= Col) col = Col-1;
		if (row < 0) row = 0;
		if (col < 0) col = 0;
		// breadth-first search for the nearest free tile
		int[] que = new int[Row * Col];
		boolean[] isv = new boolean[Row * Col];
		for (int i=0; i < Row * Col; i++)
			isv[i] = false;
		int head = 0;
		int end = 0;
		if (isPlaceable(row, col))
			return new Point(row, col);
		end++;
		que[0] = Col * row + col;
		isv[Col * row + col] = true;
		for (int i=0; i < Row * Col && head < end; i++)
		{
			row = que[head] / Col;
			col = que[head++] % Col;
			for (int j=0; j<4 ;j++)
			{
				int nx = row + dirx[j];
				int ny = col + diry[j];
				if (nx >= Row || ny >= Col || nx < 0 || ny < 0 || isv[Col * nx + ny])
					continue;
				// Returns a neighbour as soon as it is found free, so ties go to the first
				// direction in dirx/diry order.
				if (isPlaceable(nx, ny))
					return new Point(nx, ny);
				que[end++] = Col * nx + ny;
				isv[Col * nx + ny] = true;
			}
		}
				 
		return null;
	}
	
	private Point getRowAndCol(float x, float y)
	{
		int tmpx = Math.round((x - firstFloorX) / 40);
		int tmpy = Math.round((y - firstFloorY) / 20);
		
		int row = (tmpy - tmpx)/2;
		int col = tmpy - row;
		
		return new Point(row, col);
	}
	
	/**
	 * Any type other than chair, table, decoration or serving is stored as STOVE. Writes only onto
	 * a free tile and returns false otherwise; x and y are row and column, with no bounds check.
	 */
	public boolean registerFloorValue(int x, int y, RestaurantProtos.ShopItemInstance.ItemType type)
	{
		int val = 0;
		if (type == RestaurantProtos.ShopItemInstance.ItemType.CHAIR)
			val = CHAIR;
		else if (type == RestaurantProtos.ShopItemInstance.ItemType.TABLE)
			val = TABLE;
		else if (type == RestaurantProtos.ShopItemInstance.ItemType.DECORATION)
			val = DECORATION;
		else if (type == RestaurantProtos.ShopItemInstance.ItemType.SERVING)
			val = SERVING;
		else val = STOVE;
		
		if (floorValues[x][y] == -1)
		{
			floorValues[x][y] = val;
			return true;
		}
		else
			return false;
	}
		
	public void finish(GameItemsManager itemmanager)
	{
		calculateAllPath(itemmanager);
	}
	
	/**
	 * Counts items per slot, so register and unregister calls must be paired; isPlaceableOnWall is
	 * true only at a count of zero.
	 */
	public void registerWallValue(int row)
	{
		wallValues[row]++;
	}
	
	public void unRegisterWallValue(int row)
	{
		wallValues[row]--;
	}
	
	public boolean isPlaceableOnWall(int row)
	{
		if (wallValues[row] == 0)
			return true;
		else
			return false;
	}
	
	public int getMapCol() {
		return Col;
	}

	public int getMapRow() {
		return Row;
	}
	
	/**
	 * Ignores y. Left of firstFloorX the slot is Col plus the number of 40-pixel steps, otherwise
	 * the step count alone; x 722 gives Col+2 and x 922 gives 3. Returns -1 past a wall's end.
	 */
	public int getLeareastPlaceSingle(float x, float y) {
		if (x < getFirstFloorX()) {
			int iy = Math.round((getFirstFloorX() - x)
					/ (getFloorWidth() * 0.5f));
			if (iy >= getMapRow())
				return -1;
			else
				return getMapCol() + iy;
		} else {
			int ix = Math.round(
					(x - this.getFirstFloorX()) / (this.getFloorWidth() * 0.5f));
			if (ix >= getMapCol())
				return -1;
			else
				return ix;
		}
	}

	/**
	 * Returns the slot under x and the slot 40 pixels farther from firstFloorX, for items two
	 * slots wide; either entry may be -1.
	 */
	public int[] getLeareastPlaceDouble(float x, float y) {
		int res[] = new int[2];
		if (x < getFirstFloorX()) {
			res[0] = getLeareastPlaceSingle(x, y);
			res[1] = getLeareastPlaceSingle(x - this.getFloorWidth() * 0.5f, this
					.getFloorHeigth() * 0.5f + y);
		} else {
			res[0] = getLeareastPlaceSingle(x, y);
			res[1] = getLeareastPlaceSingle(this.getFloorWidth() * 0.5f + x, this
					.getFloorHeigth() * 0.5f + y);
		}
		return res;
	}

	public Point getLeareastTilePoint(float x, float y) {
		PointF p = getLeareastTile(x, y);
		Point point = getRowAndCol(p.x, p.y);
		return point;
	}

	/**
	 * Centres with even col-row lie every 80 pixels in x and 40 in y; the ±40 and ±10 biases make
	 * the truncating casts round, giving pa, while pb and pc are the odd centres 40 pixels to
	 * either side. Whichever is closer of pa and the candidate on x's side wins. For (842,258):
	 * indx 1, indy 1, pa (882,238), and pc (842,258) at distance 0, which is tile (0,1).
	 */
	public PointF getLeareastTile(float x, float y) {
		float x1 = (x - getFirstFloorX()) > 0 ? x - getFirstFloorX() + 40f : x
				- getFirstFloorX() - 40f;
		float y1 = (y - getFirstFloorY()) > 0 ? y - getFirstFloorY() + 10f : y
				- getFirstFloorY() - 10f;
		int indx = (int) (x1 / 80f);
		int indy = (int) (y1 / 20f);

		float pax = getFirstFloorX() + indx * 80;
		float pay = getFirstFloorY() + (indy / 2) * 40;

		float pbx, pby, pcx, pcy;
		if (indy % 2 == 0) {
			pbx = pax + 40f;
			pby = y > pay ? pay + 20f : pay - 20f;
			pcx = pax - 40f;
			pcy = y > pay ? pay + 20f : pay - 20f;
		} else {
			pbx = pax + 40f;
			pby = pay + 20f;
			pcx = pax - 40f;
			pcy = pay + 20f;
		}
		float resx, resy;
		if (x > pax) {
			if ((x - pax) * (x - pax) + (y - pay) * (y - pay) < (x - pbx)
					* (x - pbx) + (y - pby) * (y - pby)) {
				resx = pax;
				resy = pay;
			} else {
				resx = pbx;
				resy = pby;
			}
		} else {
			if ((x - pax) * (x - pax) + (y - pay) * (y - pay) < (x - pcx)
					* (x - pcx) + (y - pcy) * (y - pcy)) {
				resx = pax;
				resy = pay;
			} else {
				resx = pcx;
				resy = pcy;
			}
		}
		return new PointF(resx, resy);
	}
	
	public boolean isPlaceable(float x, float y)
	{
		int tmpx = Math.round((x - firstFloorX) / 40);
		int tmpy = Math.round((y - firstFloorY) / 20);
		
		int row = (tmpy - tmpx)/2;
		int col = tmpy - row;
		
		if (row < Row && col < Col && row >= 0 && col >= 0 )
		{
			return (floorValues[row][col] == -1);
		}
		else
			return false;
	}
	
	private boolean isPlaceable(int row, int col)
	{
		if (row < Row && col < Col && row >= 0 && col >= 0 )	
			return (floorValues[row][col] == -1);
		else
			return false;
	}
	
	public void unRegisterFloorValue(int x, int y)
	{
		floorValues[x][y] = -1;
	}

	public float getFirstFloorX() {
		return MapInformation.firstFloorX;
	}

	public float getFirstFloorY() {
		return MapInformation.firstFloorY;
	}

	public float getFloorWidth() {
		return MapInformation.floorWidth;
	}

	public float getFloorHeigth() {
		return MapInformation.floorHeigth;
	}
	
	public boolean isPassable(int x, int y)
	{
		if (floorValues[x][y] == -1)  return true;
		else return false;
	}
	
	public boolean isChair(int x, int y){
		if(floorValues[x][y]==CHAIR){
			return true;
		}
		return false;
	}
	public void cleanFloorValue(int row, int col){
		floorValues[row][col] = -1;
	}
	
	
	/**
	 * Clears mPaths and emptyChair and rebuilds the graph from the current floorValues before
	 * Dijkstra runs. Each chair with a cost below inf gets its route by following pre back to the
	 * source, and its sprite joins emptyChair; a chair with no matching sprite still keeps its
	 * route.
	 */
	private void calculateAllPath(GameItemsManager itemManager){
		Log.w("calculateAllPath", "---------------- calculateAllPath ------------------- ");
		mPaths.clear();
		itemManager.emptyChair.clear();
		initMap();
		int from = getInedx(2, 1);
		dijkstra(from);
		
		for(int i=0;i<this.Row;i++){
			for(int j=0;j<this.Col;j++){
				if(this.floorValues[i][j]==CHAIR){
					int tar = getInedx(i, j);
					Log.w("calculateAllPath", "------------------------path : "+i+" "+j+" "+min[tar]);
					if(min[tar]>=inf) continue;
					ArrayList<Integer> path = new ArrayList<Integer>();
					// Stops at the source, whose pre is -1, so the chair's own index is left out
					// and the source is the last entry.
					while(pre[tar]!=-1){
						path.add(pre[tar]);
						tar = pre[tar];
					}
					mPaths.put(getInedx(i,j), path);
					ChairSprite chair = getChair(itemManager,i,j);
					if(chair!=null){
						itemManager.emptyChair.add(chair);	
					}else{
						Log.e("calculateAllPath", "--------------------------------char is null");
					}
				}
			}
		}
	}
	
	/**
	 * Uses the player's own chair set when mGameStatus is 1 and otherPeopleItmes otherwise,
	 * matching item X to the row and Y to the column.
	 */
	private ChairSprite getChair(GameItemsManager itemManager,int x ,int y){
		ArrayList<ChairSprite> chairSet;
		if(itemManager.gameScene.mGameStatus==1){
			chairSet = itemManager.myGameItems.getChairSet();
		}else{
			chairSet = itemManager.otherPeopleItmes.getChairSet();
		}
		for(int i=0;i<chairSet.size();i++){
			ChairSprite chair = chairSet.get(i);
			if(chair.getItemInfo().getX()==x &&chair.getItemInfo().getY()==y){
				return chair;
			}
		}
		return null;
	}
	
	/**
	 * The dense matrix covers all n = Row*Col tiles, so memory and Dijkstra time grow with n
	 * squared. Edges start only at free tiles: cost 1 to a free neighbour and 100 to a chair, in
	 * both directions. Other items get no edges, and chairs never link to each other, so stepping
	 * through a chair costs 200 and routes cross one only when every free route costs more.
	 */
	private void initMap(){
		n = Row * Col;
		min = new float[n];
		pre = new int[n];
		mat = new float[n][n];
		
		for(int i=0;i<n;i++){
			for(int j=0;j<n;j++){
				mat[i][j]=inf;
			}
			mat[i][i]=0;
		}
		
		for(int i=0;i<Row;i++){
			for(int j=0;j<Col;j++){
				if(this.floorValues[i][j]==-1){
					for(int k=0;k<4;k++){
						int x =i+dirx[k];
						int y =j+diry[k];
						if((x>=0&&y>=0 && x<Row  && y<Col)){
							if(this.floorValues[x][y]==-1){
								this.mat[getInedx(x, y)][getInedx(i, j)]=1;
								this.mat[getInedx(i, j)][getInedx(x, y)]=1;
							}else if(floorValues[x][y] == CHAIR){
								this.mat[getInedx(x, y)][getInedx(i, j)]=100;
								this.mat[getInedx(i, j)][getInedx(x, y)]=100;
							}
								
						}
					}
				}
			}
		}

		
	}
	
	/**
	 * Each pass marks the unvisited tile with the lowest cost and relaxes all tiles through its
	 * matrix row. Unreached tiles keep cost inf, because inf plus an edge is never below inf, and
	 * their pre stays -1.
	 */
	private void dijkstra(int from){
		int v[] = new int[n];
		for(int i=0;i<n;i++){
	        min[i]=inf;
	        v[i] = 0;
	        pre[i] = -1;
	    }
	     min[from] = 0;
	    for(int i=0;i<n;i++){   
	         int u=-1;
	        for(int j=0;j<n;j++){   
	            if((v[j]==0)&&((u==-1)||(min[j]<min[u])))
	                u=j;
	        }
	        v[u]=1;
	        for(int j=0;j<n;j++){
	            if(v[j]==0&&(min[u]+mat[u][j])<min[j]){
	                min[j] = min[u]+mat[u][j];
	                pre[j] = u;
	            }
	        }
	    }
	}
	
	/**
	 * Row-major index: with Col 8, tile (2,1) is 17, and division and remainder by Col recover the
	 * row and column.
	 */
	public int getInedx(int x,int y){
		return Col*x +y;
	}
	
	public boolean isEnalbe(int tarx, int tary){
		return mPaths.containsKey(getInedx(tarx,tary));
	}
	
	public int enableChairSize(){
		return this.mPaths.size();
	}
	
	/**
	 * With no route stored for the tile, p is null and the call throws, so isEnalbe should be
	 * checked first.
	 */
	public int[] getPath1(int tarx, int tary, int[] preOritation){
		ArrayList<Integer> p = this.mPaths.get(getInedx(tarx, tary));
		int[] path = new int[p.size()];
		for(int i=0;i<p.size();i++){
			path[i]=p.get(i);
		}
		return path;
	}
}
