package ro.velverex.android.jalriria.utils.maps.clustering;

import java.util.ArrayList;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.utils.Util;
import ro.velverex.android.jalriria.utils.maps.geometry.Bounds;
import ro.velverex.android.jalriria.utils.maps.geometry.Size;

/**
 * Thins the items shown for a map viewport to at most MAX_ITEMS, keeping items that were shown
 * before when the zoom level holds.
 */
public class ClusterManager {
	// max number of items allowed to be added on map 
	private int MAX_ITEMS = 10;
	// number of quads on X and Y 
	private int QUADS = 2;
    // minimum number of items kept in a quad
    private int MIN_ITEMS_IN_QUAD = 2;

	/**
	 * These flags are static, so every ClusterManager instance shares one running, cancelled and
	 * maxFavorite state.
	 */
	private static boolean running = false;
	private static boolean cancelled = false;
	private static int maxFavorite = 0;
	
	// gps bounds used for filtering items
	private Bounds lastGpsBounds;
	private ArrayList<ClusterItem> items;
	private ArrayList<ClusterItem> itemsInBounds;

	
	
	/**
	 * @param items
	 * 		all collected items
	 * @param screenSize
	 * 		device's screen size
	 */
	public ClusterManager(ArrayList<ClusterItem> items, Size screenSize) {
		Logger.d("screen size: "+screenSize);
		
		// small screen
		if (Math.min(screenSize.width, screenSize.height) < 360) {
			// reduce number of items by half
			MAX_ITEMS = (int) Math.floor(MAX_ITEMS * 0.5);
            // reduce min items in quad
            MIN_ITEMS_IN_QUAD = 1;
		}
		
		setItems(items);
	}
	
	
	/**
	 * cancel clustering
	 */
	private static void cancelClustering() {
		cancelled = true;
		running = false;
		Logger.d("Clustering cancelled");
	}
	
	
	/**
	 * get items inside gpsBounds
	 * @param items
	 * 		items list
	 * @param gpsBounds
	 * 		gps bounds where to get items
	 * @return
	 * 		items which are in gpsBounds
	 */
	private ArrayList<ClusterItem> getItemsInBounds(ArrayList<ClusterItem> items, Bounds gpsBounds) {
		if (items == null || items.size() == 0 || gpsBounds == null)
			return null;
		
		ArrayList<ClusterItem> _itemsInBounds = new ArrayList<ClusterItem>();

		// get items inside gpsBounds
		for (ClusterItem item : items) {
			if (gpsBounds.contains(item.point))
				_itemsInBounds.add(item);
		}
		
		return _itemsInBounds;
	}


    public static boolean isCancelled() {
        return cancelled;
    }
	
	private void setIsFinished(boolean isFinished) {
		running = !isFinished;
	}
	
	
	/**
	 * update items favorites count
	 * @param items
	 */
	private void updateFavorites(ArrayList<ClusterItem> items) {
		// Favorites are raised on the stored items, matched by id, so passing items that are not
		// in this.items has no effect.
		if (this.items == null || this.items.size() == 0 || items == null) return;
		if (items.size() == 0) return;
		
		ArrayList<Integer> itemsIds = new ArrayList<Integer>();
		
		for (ClusterItem item : items) {
			itemsIds.add(item.id);
		}

		// increase items favorites count by 1
		for (ClusterItem item : this.items) {
			if (itemsIds.contains(item.id)) {
				++item.favorite;
				// update maxFavorite
				if (item.favorite > maxFavorite)
					maxFavorite = item.favorite;
			}
		}
	}
	
	
	/**
	 * cancel clustering
	 */
	public void cancel() {
		cancelClustering();
	}
	
	public boolean isFinished() {
		return !running;
	}
	
	public boolean isRunning() {
		return running;
	}
	

	/**
	 * Clears cancelled again, so a cancel made earlier does not block clustering of the new list;
	 * favorites are not reset here.
	 */
	public void setItems(ArrayList<ClusterItem> items) {
		cancelled = true;
		this.items = items;
		maxFavorite = 0;
		cancelled = false;
		running = false;
	}
	
	/**
	 * update clustering when user pans or zoom the map
	 * the rule: preserve the coverage and the density 
	 * 
	 * @param gpsBounds
	 * 		rectangle bounds in GPS coordinates system
	 * 
	 * @return
	 * 		list of ClusterItems which are inside gpsBounds, or null
	 */
	public ArrayList<ClusterItem> updateWithQuadsFav(Bounds gpsBounds) {
		// A cancel lasts until setItems is called; until then every update returns null.
		if (cancelled) {
			Logger.d("Clustering is cancelled"); 
			return null;
		}

        Logger.d("update: " + gpsBounds.toString());
		if (this.items == null || this.items.size() == 0) {
            Logger.d("null or empty items");
			return null;
		}


        Logger.d("items: " + this.items.size());
		// decide if reset favorites or not
		boolean scaleChanged = true;
		// compute scale difference from last bounds
		// check if gpsBounds is very similar with lastGpsBounds
		if (lastGpsBounds != null) {
			// Compares the ratio of the smaller area to the larger; e.g. areas 100 and 97 give a
			// change of 0.03, which counts as a pan, so favorites are kept.
			float last = (float) lastGpsBounds.area();
			float current = (float) gpsBounds.area();
			float change = last < current ? last / current : current / last;
			change = 1 - change;
			Logger.d("scale change: " + change);
			if (change < 0.05) {
				scaleChanged = false;
			}
		}
		lastGpsBounds = gpsBounds;
		
		
		if (scaleChanged) {
            Logger.d("scaleChanged > reset favs");
			// reset favs if scaled changed
			maxFavorite = 0;
			for (ClusterItem item : this.items) {
				item.favorite = 0;
			}
		}
		
		
		// get items inside gpsBounds
		itemsInBounds = getItemsInBounds(this.items, gpsBounds);
		if (itemsInBounds.size() == 0) {
            Logger.d("null or empty itemsInBounds");
			return null;
		}
        Logger.d("itemsInBounds: " + itemsInBounds.size());


		// check for items that exceed maximum
		if (itemsInBounds.size() > MAX_ITEMS) {
			// divide items into X*Y quads and get the same number of items from each
			int numQuads = QUADS * 2;
			int itemsToRemove = itemsInBounds.size() - MAX_ITEMS;
			// enough items to remove for the quad grid
			if (itemsToRemove >= (numQuads * numQuads)) {
				ArrayList<ClusterItem> finalItems = new ArrayList<ClusterItem>();

				// compute quad size
				double dX = gpsBounds.size.width / numQuads;
				double dY = gpsBounds.size.height / numQuads;
				// compute quads
				int quadBoundsIndex = 0;
				for (int x=0; x<numQuads; ++x) {
					for (int y=0;y<numQuads; ++y) {

						if(cancelled) {
							Logger.d("Clustering is cancelled");
							return null;
						}

						// compute quad bounds
						double minX, minY, maxX, maxY;
						// horizontal longitudes progress from West to East
						minX = gpsBounds.topLeft().x + (x * dX);
						// Longitude increases across the quads from the top-left x;
						// Bounds.contains accepts either order of edges.
						maxX = minX + dX;
						// vertical latitudes progress from North to South
						minY = gpsBounds.topLeft().y + (y * dY);
						maxY = minY + dY;
						// the bounds
						Bounds quadBounds = new Bounds(minX, minY, maxX, maxY);

						// get only items that are inside this bounds
						ArrayList<ClusterItem> itemsInQuad = getItemsInBounds(itemsInBounds, quadBounds);

						if (itemsInQuad != null && itemsInQuad.size() != 0) {
						
	                        // compute how many items need to be put on map

	                        // in one quad are aprox. (itemsInQuad.size() / itemsInBounds.size() * itemsToRemove) items
	                        
	                        int quadItemsToRemove = (int) Math.round((itemsInQuad.size() / (double) itemsInBounds.size()) * itemsToRemove);

	                        // get most favorites for this area
	                        // populate maxItemsInQuad items in this quad
	                        int itemsNeededInQuad = itemsInQuad.size() - quadItemsToRemove;

	                        // skip quads with nothing left or too many items to remove
	                        if (itemsNeededInQuad > 0 && itemsInQuad.size() > quadItemsToRemove) {
	                        
		                        ArrayList<ClusterItem> quadItems = new ArrayList<ClusterItem>();

		                        // we need at least this number of items in quad
		                        if (itemsNeededInQuad < MIN_ITEMS_IN_QUAD)
		                            itemsNeededInQuad = MIN_ITEMS_IN_QUAD;
		                        
		                        
		                        Logger.d("quad " + quadBoundsIndex + " itemsNeededInQuad: " + itemsNeededInQuad);
		                            
		                        //
		                        // parcurgem items din acest quad pornind de la cel mai mare f si pana la 0
		                        // adaugam in <quadItems> doar primii <itemsNeededInQuad>
		                        // 
		                        
		                        int addedItemsCount = 0;
		                        // Picks items from the highest favorite count down to 0, so items
		                        // shown in earlier updates are kept first; ties keep list order.
		                        for (int f = maxFavorite; f>=0; --f) {

		                            // iteram prin items din quad
		                            for (int j=0; j<itemsInQuad.size(); ++j) {

		                                if(cancelled) {
		                                    Logger.d("Clustering is cancelled");
		                                    return null;
		                                }

		                                // check if has same favorite as <f>
		                                if (itemsInQuad.get(j).favorite == f) {
		                                    // adaugare item doar daca mai trebuie ...
		                                    if (addedItemsCount < itemsNeededInQuad) {
		                                        quadItems.add(itemsInQuad.get(j));
		                                        ++addedItemsCount;
		                                    }
		                                }
		                            }
		                        }

		                        
		                        // replace quad items with the seleted quad items
		                        itemsInQuad.clear();
		                        itemsInQuad.addAll(quadItems);
		                        
								Logger.d("quad "+quadBoundsIndex + " items before force remove: " + itemsInQuad.size());
								
								// Points on a shared quad edge lie inside both quads, so they can
								// be added twice.
								Logger.d("quad " + quadBoundsIndex + " items after force remove: " + itemsInQuad.size());


								// add bounds items into final items array
								finalItems.addAll(itemsInQuad);
	                        }
						}

						Logger.d("----- quad " + quadBoundsIndex + " end -----");
						++quadBoundsIndex;
					}
				}

				// update items' favorites
				updateFavorites(finalItems);
				
				// clustering completed
				setIsFinished(true);
				
				return finalItems;
			}
			else {
				// remove <itemsToRemove> items randomly
				for (int i=0; i<itemsToRemove; ++i) {
					// Util.random is taken as an inclusive index range here, and the list shrinks
					// by one on each pass.
					itemsInBounds.remove(Util.random(0, itemsInBounds.size() - 1));
				}
			}
		}


		// update items' favorites
		updateFavorites(itemsInBounds);
		
		// clustering completed
		setIsFinished(true);
		
		return itemsInBounds;
	}


}
