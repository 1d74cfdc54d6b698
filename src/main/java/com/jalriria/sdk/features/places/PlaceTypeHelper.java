/*
 * Maps Google place type strings onto a smaller set of internal type codes, and maps those codes
 * onto drawable icons. getPlaceTypeFromGoogle turns one provider type into a code, and
 * gerResourceForType turns a code into an icon. validGoogleType rejects type lists that describe
 * areas rather than places. The constants serve both as the codes stored in
 * PlaceDisplayResult.type and as the switch labels, so changing a value changes both what is
 * stored and which icon is picked.
 */
package com.jalriria.sdk.features.places;

import com.jalriria.sdk.R;

import java.util.List;

public class PlaceTypeHelper {

    /**
     * Default code for hits of unknown type. PlaceDisplayResult starts with it, and
     * getPlaceTypeFromGoogle returns it for anything it does not match.
     */
    public static final String PLACE_GENERIC = "poi";
    public static final String PLACE_BUILDING = "museum";
    public static final String PLACE_CAR = "car";
    public static final String PLACE_MARKET = "market";
    public static final String PLACE_CHURCH = "religion";
    public static final String PLACE_FOOD = "restaurant";
    public static final String PLACE_COFFEE = "cafe";
    public static final String PLACE_GYM = "sport";
    public static final String PLACE_HAIR = "saloon";
    public static final String PLACE_HEALTH = "health";
    public static final String PLACE_HOTEL = "sleep";
    public static final String PLACE_PARK = "park";
    public static final String PLACE_PARKING = "parking";
    public static final String PLACE_PLANE = "airport";
    public static final String PLACE_SCHOOL = "education";
    public static final String PLACE_SHOPPING = "shop";
    public static final String PLACE_TRAIN = "train";
    public static final String PLACE_BUS = "bus";
    public static final String PLACE_STADIUM = "stadium";
    public static final String PLACE_MONEY = "bank";
    public static final String PLACE_ROUTE = "route";
    public static final String PLACE_ESTABLISHMENT = "establishment";
    public static final String PLACE_BAR = "bar";
    public static final String PLACE_FUN = "amusement";
    public static final String PLACE_CASINO = "casino";
    public static final String PLACE_MOVIE = "movie";
    public static final String PLACE_ALARM = "alarm";
    public static final String PLACE_FAVORITE = "favorite";

    /**
     * Returns a drawable id for an internal code. A switch on a String calls hashCode first, so a
     * null type throws a NullPointerException instead of reaching the default. Unknown codes, and
     * provider type strings that were never converted, fall through to place_poi.
     */
    public static int gerResourceForType(String type) {
        switch (type) {
            case PLACE_ALARM:
                return R.drawable.place_alarm;
            case PLACE_BAR:
                return R.drawable.place_bar;
            case PLACE_BUILDING:
                return R.drawable.place_building;
            case PLACE_BUS:
                return R.drawable.place_bus;
            case PLACE_CAR:
                return R.drawable.place_car;
            // Some codes use icons with other names: casino uses place_poker, market uses
            // place_cart and favorite uses place_heart.
            case PLACE_CASINO:
                return R.drawable.place_poker;
            case PLACE_CHURCH:
                return R.drawable.place_church;
            case PLACE_COFFEE:
                return R.drawable.place_coffee;
            case PLACE_ESTABLISHMENT:
                return R.drawable.place_establishment;
            // getPlaceTypeFromGoogle never returns this code, so this case is reached only when a
            // caller stores PLACE_FAVORITE itself.
            case PLACE_FAVORITE:
                return R.drawable.place_heart;
            case PLACE_FOOD:
                return R.drawable.place_food;
            case PLACE_FUN:
                return R.drawable.place_fun;
            case PLACE_GYM:
                return R.drawable.place_gym;
            case PLACE_HAIR:
                return R.drawable.place_hair;
            case PLACE_HEALTH:
                return R.drawable.place_health;
            case PLACE_HOTEL:
                return R.drawable.place_hotel;
            case PLACE_MARKET:
                return R.drawable.place_cart;
            case PLACE_MONEY:
                return R.drawable.place_money;
            case PLACE_MOVIE:
                return R.drawable.place_movie;
            case PLACE_PARK:
                return R.drawable.place_park;
            case PLACE_PARKING:
                return R.drawable.place_parking;
            case PLACE_PLANE:
                return R.drawable.place_plane;
            case PLACE_ROUTE:
                return R.drawable.place_route;
            case PLACE_SCHOOL:
                return R.drawable.place_school;
            case PLACE_SHOPPING:
                return R.drawable.place_shopping;
            case PLACE_STADIUM:
                return R.drawable.place_stadium;
            case PLACE_TRAIN:
                return R.drawable.place_train;
            default:
                // Every code getPlaceTypeFromGoogle can return has its own case except
                // PLACE_GENERIC, so only that code reaches this line from the conversion path.
                return R.drawable.place_poi;
        }
    }

    /**
     * Returns false as soon as any entry is an area-level type: locality, sublocality, country, an
     * administrative level, a postal town, a neighborhood, a premise or a subpremise. Otherwise it
     * returns true. For example, locality plus political gives false at the first entry, and
     * restaurant plus food gives true. An empty list gives true because the loop never runs; a
     * null list or a null entry throws.
     */
    public static boolean validGoogleType(List<String> types) {
        for (String type : types) {
            if (type.equals("sublocality") || type.equals("premise") || type.equals("postal_town") || type.equals("administrative_area_level_1") ||
                    type.equals("administrative_area_level_2") ||
                    type.equals("administrative_area_level_3") ||
                    type.equals("administrative_area_level_4") ||
                    type.equals("administrative_area_level_5") ||
                    type.equals("country") ||
                    type.equals("neighborhood") ||
                    type.equals("subpremise")
                    || type.equals("locality")) {
                return false;
            }
        }
        return true;
    }


//    airport	airport
    //bar	bar
    //bar	night_club
    //casino	casino
    //museum	museum
    //museum	art_gallery
    //museum	courthouse
    //museum	embassy
    //museum	city_hall
    //museum	library
    //museum	local_government_office
    //museum	political
    //bus	bus_station
    //car	car_dealer
    //car	car_rental
    //car	car_repair
    //car	car_wash
    //market	convenience_store
    //market	department_store
    //market	electronics_store
    //market	florist
    //market	furniture_store
    //market	home_goods_store
    //market	liquor_store
    //market	pet_store
    //market	supermarket
    //market	store
    //market	bicycle_store
    //religion	church
    //religion	cemetery
    //religion	hindu_temple
    //religion	synagogue
    //religion	mosque
    //cafe	cafe
    //restaurant	meal_takeaway
    //restaurant	restaurant
    //restaurant	cemetery
    //restaurant	food
    //sport	gym
    //saloon	beauty_salon
    //saloon	hair_care
    //health	dentist
    //health	doctor
    //health	hospital
    //health	pharmacy
    //health	physiotherapist
    //health	spa
    //health	health
    //sleep	lodging
    //park	park
    //park	campground
    //parking	parking
    //route	route
    //route	intersection
    //route	neighborhood
    //education	school
    //shop	jewelry_store
    //shop	shopping_mall
    //shop	clothing_store
    //shop	shoe_store
    //stadium	stadium
    //train	train_station
    //bank	finance
    //bank	bank
    //bank	atm
    //amusement	zoo
    //amusement	amusement_park
    //amusement	aquarium
    //amusement	rv_park
    //movie	movie_theater
    //alarm	police
    //alarm	fire_station
    //establishment	establishment
    //establishment	point_of_interest
    //establishment	street_number
    //establishment	street_address
    //poi	*FALLBACK*
    public static String getPlaceTypeFromGoogle(String type) {
        // Converts one provider type string to an internal code. It tests the branches from top to
        // bottom and returns at the first match, so a string listed in two branches takes the
        // earlier one; cemetery therefore yields religion. Anything unmatched, including an empty
        // string, returns PLACE_GENERIC. type must not be null, because every test calls
        // type.equals on it.
        if (type.equals("airport")) {
            return PLACE_PLANE;
        } else if (type.equals("bar") || type.equals("night_club")) {
            return PLACE_BAR;
        } else if (type.equals("casino")) {
            return PLACE_CASINO;
        } else if (type.equals("museum") || type.equals("art_gallery") || type.equals("courthouse") || type.equals("embassy") || type.equals("city_hall") || type.equals("library") || type.equals("local_government_office") || type.equals("political")) {
            return PLACE_BUILDING;
        } else if (type.equals("bus_station")) {
            return PlaceTypeHelper.PLACE_BUS;
        } else if (type.equals("car_dealer") || type.equals("car_rental") || type.equals("car_repair") || type.equals("car_wash")) {
            return PlaceTypeHelper.PLACE_CAR;
        } else if (type.equals("convenience_store") || type.equals("department_store") || type.equals("electronics_store") || type.equals("florist") || type.equals("furniture_store") || type.equals("home_goods_store") || type.equals("liquor_store") || type.equals("pet_store") || type.equals("supermarket") || type.equals("store") || type.equals("bicycle_store")) {
            return PlaceTypeHelper.PLACE_MARKET;
        } else if (type.equals("church") || type.equals("cemetery") || type.equals("hindu_temple") || type.equals("synagogue") || type.equals("mosque")) {
            return PlaceTypeHelper.PLACE_CHURCH;
        } else if (type.equals("cafe")) {
            return PlaceTypeHelper.PLACE_COFFEE;
        } else if (type.equals("meal_takeaway") || type.equals("restaurant") || type.equals("cemetery") || type.equals("food")) {
            return PlaceTypeHelper.PLACE_FOOD;
        } else if (type.equals("gym")) {
            return PlaceTypeHelper.PLACE_GYM;
        } else if (type.equals("beauty_salon") || type.equals("hair_care")) {
            return PlaceTypeHelper.PLACE_HAIR;
        } else if (type.equals("dentist") || type.equals("doctor") || type.equals("hospital") || type.equals("pharmacy") || type.equals("physiotherapist") || type.equals("spa") || type.equals("health")) {
            return PlaceTypeHelper.PLACE_HEALTH;
        } else if (type.equals("lodging")) {
            return PlaceTypeHelper.PLACE_HOTEL;
        } else if (type.equals("park") || type.equals("campground")) {
            return PlaceTypeHelper.PLACE_PARK;
        } else if (type.equals("parking")) {
            return PlaceTypeHelper.PLACE_PARKING;
        } else if (type.equals("route") || type.equals("intersection") || type.equals("neighborhood")) {
            return PlaceTypeHelper.PLACE_ROUTE;
        } else if (type.equals("school")) {
            return PlaceTypeHelper.PLACE_SCHOOL;
        } else if (type.equals("jewelry_store") || type.equals("shopping_mall") || type.equals("clothing_store") || type.equals("shoe_store")) {
            return PlaceTypeHelper.PLACE_SHOPPING;
        } else if (type.equals("stadium")) {
            return PlaceTypeHelper.PLACE_STADIUM;
        } else if (type.equals("train_station")) {
            return PlaceTypeHelper.PLACE_TRAIN;
        } else if (type.equals("finance") || type.equals("bank") || type.equals("atm")) {
            return PlaceTypeHelper.PLACE_MONEY;
        } else if (type.equals("zoo") || type.equals("amusement_park") || type.equals("aquarium") || type.equals("rv_park")) {
            return PlaceTypeHelper.PLACE_FUN;
        } else if (type.equals("movie_theater")) {
            return PlaceTypeHelper.PLACE_MOVIE;
        } else if (type.equals("police") || type.equals("fire_station")) {
            return PlaceTypeHelper.PLACE_ALARM;
        } else if (type.equals("establishment") || type.equals("point_of_interest") || type.equals("street_number") || type.equals("street_address")) {
            return PlaceTypeHelper.PLACE_ESTABLISHMENT;
        }
        // Fallback code. For example, veterinary_care matches no branch and returns poi, which
        // gerResourceForType shows as place_poi.
        return PlaceTypeHelper.PLACE_GENERIC;
    }
}
