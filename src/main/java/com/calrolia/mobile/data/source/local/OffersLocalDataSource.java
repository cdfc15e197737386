/*
 * Stores the offers endpoint response in the local database and reads offers, featured offers,
 * categories, versions and the auth token back through entity-manager singletons. insertOffers
 * walks the response once. It writes category rows and the pricing, venue and map mapping rows
 * straight away as it goes. Offer and featured rows are collected in two lists, written in bulk
 * after the loop and followed by the version row. Rows are flattened one per category, so an offer
 * in three categories yields three rows sharing one id. Every read method is a single delegation
 * to an entity manager with no caching here.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.OffersDataSource;
import com.calrolia.mobile.data.model.OffersResponse;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMaps;
import com.calrolia.mobile.data.source.local.generated.MappingOffersPricing;
import com.calrolia.mobile.data.source.local.generated.MappingOffersVenue;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.local.generated.Versions;

import java.util.ArrayList;

/**
 * Process-wide singleton; the Context from the first getINSTANCE call is the one every later call
 * uses.
 */
public class OffersLocalDataSource implements OffersDataSource.LocalDataSource {
    private static OffersLocalDataSource INSTANCE;
    /**
     * Passed to each entity manager's getInstance on every call, so no manager reference is held
     * in this class.
     */
    private Context context;

    private OffersLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; the context argument of any later call is not
     * used.
     */
    public static OffersLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new OffersLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public String getAuthToken() {
        // Reads from the guest store that RegisterLocalDataSource.insertGuestData fills.
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public String getVersions(String api) {
        // insertOffers writes one version row under the key "/api/offers/offer", which is the
        // value of api to pass here for offers.
        return VersionsEntityManager.getInstance(context).getVersionsByApi(api);
    }

    /**
     * Requires dataResponse.data, data.data and version to be non-null, and for each entry
     * non-null category and displayDate (and detail for featured entries). A null there throws
     * NullPointerException partway through. Category and mapping rows written before that point
     * stay written, because only the offer and featured lists are deferred to the end.
     */
    @Override
    public void insertOffers(OffersResponse dataResponse, OffersDataSource.LocalDataCallback callback) {
        // These lists collect rows to insert, not rows that were removed; both are flushed after
        // the loop.
        ArrayList<OffersFeatured> deletedOffersFeatured = new ArrayList<>();
        ArrayList<OffersOffers> deletedOffersOffers = new ArrayList<>();

        // Top-level categories are keyed by the endpoint path alone; a null array skips this step,
        // and an empty one writes nothing.
        if (dataResponse.data.category != null) {
            for (int i = 0; i < dataResponse.data.category.length; i++) {
                Categories categories = new Categories();
                categories.setCategories_name("/api/offers/offer");
                categories.setCategories_value(dataResponse.data.category[i]);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
            }
        }


        // Each entry is either a featured group with nested detail offers or a standalone offer;
        // the type test ignores case, so "Featured" also takes the first branch.
        for (OffersResponse.Data.DataArr data : dataResponse.data.data) {

            if ("featured".equalsIgnoreCase(data.type)) {
                // One Categories object is refilled and passed to insertOrReplace on every pass.
                // Its key includes the featured id, so id 42 gives "/api/offers/offer/42".
                // data.category must be non-null here, since its length is read before the null
                // check below.
                Categories categories = new Categories();
                for (int i = 0; i < data.category.length; i++) {
                    categories.setCategories_name("/api/offers/offer/" + data.id);
                    categories.setCategories_value(data.category[i]);
                    CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
                }
                // An empty category array gives zero rows in the per-category loop further down,
                // so this block stores one featured row with no category, plus its detail offers.
                // The detail loop below still runs as well, so in this case each detail offer is
                // built and added to the list twice.
                if (data.category != null && data.category.length <= 0) {
                    OffersFeatured offersFeatured = new OffersFeatured();
                    offersFeatured.setId(data.id);
                    offersFeatured.setProperty_location_name(data.locationName);
                    offersFeatured.setType(data.type);
                    offersFeatured.setTitle(data.title);
                    offersFeatured.setDescription(data.description);
                    offersFeatured.setSubtitle(data.subtitle);
                    offersFeatured.setDisplay_date_start(data.displayDate.start);
                    offersFeatured.setDisplay_date_end(data.displayDate.end);
                    // Only the first video is kept; a null or empty list leaves all video fields
                    // unset.
                    if (data.videos != null && !data.videos.isEmpty()) {
                        offersFeatured.setVideo_url_local(data.videos.get(0).url_local);
                        offersFeatured.setVideo_url(data.videos.get(0).url);
                        offersFeatured.setVideo_thumbnail(data.videos.get(0).thumbnail);
                        offersFeatured.setVideo_title(data.videos.get(0).title);
                    }
                    offersFeatured.setThumbnail_url(data.thumbnailUrl);
                    offersFeatured.setImage_url(data.imageUrl);

                    // Each detail offer becomes one row per entry in its own category array,
                    // linked back through the featured id. A detail with an empty category array
                    // adds no row and writes no mappings.
                    for (OffersResponse.Data.DataArr.Detail item : data.detail) {
                        for (int i = 0; i < item.category.length; i++) {
                            OffersOffers offersOffers = new OffersOffers();
                            offersOffers.setId(item.id);
                            offersOffers.setFeatured_id(data.id);
                            offersOffers.setProperty_location_name(item.propertyLocationName);
                            offersOffers.setCategory(item.category[i]);
                            // categorySlug is read at the category index. When non-empty it must
                            // be at least as long as category: 3 categories with 2 slugs throws at
                            // i = 2.
                            if (item.categorySlug != null && item.categorySlug.length > 0) {
                                offersOffers.setCategory_slug(item.categorySlug[i]);
                            }
                            offersOffers.setTitle(item.title);
                            offersOffers.setDescription(item.description);
                            offersOffers.setPromotion_code(item.promotionCode);
                            offersOffers.setIs_show_ribbon_mobile_app(item.isShowRibbonMobileApp);
                            offersOffers.setValid_on_short_date(item.validOnShortDate);
                            if (item.happeningDate != null) {
                                offersOffers.setHappening_date_start(item.happeningDate.start);
                                offersOffers.setHappening_date_end(item.happeningDate.end);
                            }
                            // item.displayDate is dereferenced unconditionally, unlike
                            // happeningDate, so it must be present on every detail.
                            offersOffers.setDisplay_date_start(item.displayDate.start);
                            offersOffers.setDisplay_date_end(item.displayDate.end);

                            // Arrays are flattened into one string with "#" after every element,
                            // so ["Mon", "Tue"] becomes "Mon#Tue#". A null or empty array leaves
                            // the field unset.
                            if (item.validOnFormatted != null && item.validOnFormatted.length > 0) {
                                StringBuilder validOnFormatted = new StringBuilder();
                                for (String formatted : item.validOnFormatted)
                                    validOnFormatted.append(formatted).append("#");
                                offersOffers.setValid_on_formatted(validOnFormatted.toString());
                            }
                            if (item.validOnDates != null && item.validOnDates.length > 0) {
                                StringBuilder validOnDate = new StringBuilder();
                                for (String date : item.validOnDates)
                                    validOnDate.append(date).append("#");
                                offersOffers.setValid_on_dates(validOnDate.toString());
                            }
                            offersOffers.setThumbnail_url(item.thumbnailUrl);
                            offersOffers.setShare_url(item.shareUrl);
                            offersOffers.setPrice_url(item.price_url);
                            if (item.imagesUrl != null && item.imagesUrl.length > 0) {
                                StringBuilder imagesUrl = new StringBuilder();
                                for (String url : item.imagesUrl)
                                    imagesUrl.append(url).append("#");
                                offersOffers.setImages_url(imagesUrl.toString());
                            }

                            // Old pricing rows for this offer id are deleted before the new ones
                            // go in, so the stored set matches the response. This runs once per
                            // category, but each pass deletes first, so three categories still end
                            // with one copy of the rows. A null or empty pricing list leaves any
                            // old rows in place.
                            if (item.pricing != null && !item.pricing.isEmpty()) {
                                OffersEntityManager.getInstance(context).deletedMappingOffersPricing(item.id);
                                for (OffersResponse.Data.DataArr.Detail.Pricing pricing : item.pricing) {
                                    // Only the first price of each pricing entry is stored;
                                    // entries with a null or empty price list are skipped but do
                                    // not stop the others.
                                    if (pricing.dataPrice != null && !pricing.dataPrice.isEmpty()) {
                                        MappingOffersPricing mappingOffersPricing = new MappingOffersPricing();
                                        mappingOffersPricing.setOffers_id(item.id);
                                        mappingOffersPricing.setDescription(pricing.description);
                                        mappingOffersPricing.setData_price(pricing.dataPrice.get(0).price);
                                        mappingOffersPricing.setData_price_label(pricing.dataPrice.get(0).priceLabel);
                                        OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersPricing(mappingOffersPricing);
                                    }
                                }
                            }
                            // Venue rows are replaced the same way. openReservation becomes true
                            // only for "1" (case ignored); null or any other value gives false.
                            if (item.items != null && !item.items.isEmpty()) {
                                OffersEntityManager.getInstance(context).deletedMappingOfferVenueById(item.id);
                                for (OffersResponse.Data.DataArr.Detail.Items items : item.items) {
                                    MappingOffersVenue mappingOffersVenue = new MappingOffersVenue();
                                    mappingOffersVenue.setOffers_id(item.id);
                                    mappingOffersVenue.setVenue_id(items.id);
                                    mappingOffersVenue.setTitle(items.title);
                                    mappingOffersVenue.setType(items.type);
                                    if (items.openReservation != null && items.openReservation.equalsIgnoreCase("1"))
                                        mappingOffersVenue.setOpen_reservation(true);
                                    else
                                        mappingOffersVenue.setOpen_reservation(false);
                                    OffersEntityManager.getInstance(context).insertOrReplaceMapping(mappingOffersVenue);
                                }
                            }
                            // Map rows are replaced the same way, with the map's title saved as
                            // its name.
                            if (item.maps != null && !item.maps.isEmpty()) {
                                OffersEntityManager.getInstance(context).deletedMappingOffersMaps(item.id);
                                for (OffersResponse.Data.DataArr.Detail.Maps maps : item.maps) {
                                    MappingOffersMaps mappingOffersMaps = new MappingOffersMaps();
                                    mappingOffersMaps.setOffers_id(item.id);
                                    mappingOffersMaps.setMaps_id(maps.id);
                                    mappingOffersMaps.setMaps_name(maps.title);
                                    OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersMaps(mappingOffersMaps);
                                }
                            }
                            deletedOffersOffers.add(offersOffers);
                        }
                    }
                    // Added once per uncategorized featured entry, after all of its detail rows.
                    deletedOffersFeatured.add(offersFeatured);
                }
                // One featured row per category, all sharing data.id and differing only in
                // category and slug. Slug indexing follows the same length rule as for detail
                // rows.
                for (int i = 0; i < data.category.length; i++) {
                    OffersFeatured offersFeatured = new OffersFeatured();
                    offersFeatured.setId(data.id);
                    offersFeatured.setProperty_location_name(data.locationName);
                    offersFeatured.setType(data.type);
                    offersFeatured.setCategory(data.category[i]);
                    if (data.categorySlug != null && data.categorySlug.length > 0) {
                        offersFeatured.setCategory_slug(data.categorySlug[i]);
                    }
                    offersFeatured.setTitle(data.title);
                    offersFeatured.setDescription(data.description);
                    offersFeatured.setSubtitle(data.subtitle);
                    offersFeatured.setDisplay_date_start(data.displayDate.start);
                    offersFeatured.setDisplay_date_end(data.displayDate.end);
                    if (data.videos != null && !data.videos.isEmpty()) {
                        offersFeatured.setVideo_url_local(data.videos.get(0).url_local);
                        offersFeatured.setVideo_url(data.videos.get(0).url);
                        offersFeatured.setVideo_thumbnail(data.videos.get(0).thumbnail);
                        offersFeatured.setVideo_title(data.videos.get(0).title);
                    }
                    offersFeatured.setThumbnail_url(data.thumbnailUrl);
                    offersFeatured.setImage_url(data.imageUrl);
                    deletedOffersFeatured.add(offersFeatured);
                }

                // Detail offers are built here for every featured entry, one row per detail
                // category, with the same field mapping and the same delete-then-insert handling
                // of mappings as above.
                for (OffersResponse.Data.DataArr.Detail item : data.detail) {
                    for (int i = 0; i < item.category.length; i++) {
                        OffersOffers offersOffers = new OffersOffers();
                        offersOffers.setId(item.id);
                        offersOffers.setFeatured_id(data.id);
                        offersOffers.setProperty_location_name(item.propertyLocationName);
                        offersOffers.setCategory(item.category[i]);
                        if (item.categorySlug != null && item.categorySlug.length > 0) {
                            offersOffers.setCategory_slug(item.categorySlug[i]);
                        }
                        offersOffers.setTitle(item.title);
                        offersOffers.setDescription(item.description);
                        offersOffers.setPromotion_code(item.promotionCode);
                        offersOffers.setIs_show_ribbon_mobile_app(item.isShowRibbonMobileApp);
                        offersOffers.setValid_on_short_date(item.validOnShortDate);
                        offersOffers.setDisplay_date_start(item.displayDate.start);
                        offersOffers.setDisplay_date_end(item.displayDate.end);
                        if (item.happeningDate != null) {
                            offersOffers.setHappening_date_start(item.happeningDate.start);
                            offersOffers.setHappening_date_end(item.happeningDate.end);
                        }

                        if (item.validOnFormatted != null && item.validOnFormatted.length > 0) {
                            StringBuilder validOnFormatted = new StringBuilder();
                            for (String formatted : item.validOnFormatted)
                                validOnFormatted.append(formatted).append("#");
                            offersOffers.setValid_on_formatted(validOnFormatted.toString());
                        }
                        if (item.validOnDates != null && item.validOnDates.length > 0) {
                            StringBuilder validOnDate = new StringBuilder();
                            for (String date : item.validOnDates)
                                validOnDate.append(date).append("#");
                            offersOffers.setValid_on_dates(validOnDate.toString());
                        }
                        offersOffers.setThumbnail_url(item.thumbnailUrl);
                        offersOffers.setShare_url(item.shareUrl);
                        offersOffers.setPrice_url(item.price_url);
                        if (item.imagesUrl != null && item.imagesUrl.length > 0) {
                            StringBuilder imagesUrl = new StringBuilder();
                            for (String url : item.imagesUrl)
                                imagesUrl.append(url).append("#");
                            offersOffers.setImages_url(imagesUrl.toString());
                        }

                        if (item.pricing != null && !item.pricing.isEmpty()) {
                            OffersEntityManager.getInstance(context).deletedMappingOffersPricing(item.id);
                            for (OffersResponse.Data.DataArr.Detail.Pricing pricing : item.pricing) {
                                if (pricing.dataPrice != null && !pricing.dataPrice.isEmpty()) {
                                    MappingOffersPricing mappingOffersPricing = new MappingOffersPricing();
                                    mappingOffersPricing.setOffers_id(item.id);
                                    mappingOffersPricing.setDescription(pricing.description);
                                    mappingOffersPricing.setData_price(pricing.dataPrice.get(0).price);
                                    mappingOffersPricing.setData_price_label(pricing.dataPrice.get(0).priceLabel);
                                    OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersPricing(mappingOffersPricing);
                                }
                            }
                        }

                        if (item.items != null && !item.items.isEmpty()) {
                            OffersEntityManager.getInstance(context).deletedMappingOfferVenueById(item.id);
                            for (OffersResponse.Data.DataArr.Detail.Items items : item.items) {
                                MappingOffersVenue mappingOffersVenue = new MappingOffersVenue();
                                mappingOffersVenue.setOffers_id(item.id);
                                mappingOffersVenue.setVenue_id(items.id);
                                mappingOffersVenue.setTitle(items.title);
                                mappingOffersVenue.setType(items.type);
                                if (items.openReservation != null && items.openReservation.equalsIgnoreCase("1"))
                                    mappingOffersVenue.setOpen_reservation(true);
                                else
                                    mappingOffersVenue.setOpen_reservation(false);
                                OffersEntityManager.getInstance(context).insertOrReplaceMapping(mappingOffersVenue);
                            }
                        }
                        if (item.maps != null && !item.maps.isEmpty()) {
                            OffersEntityManager.getInstance(context).deletedMappingOffersMaps(item.id);
                            for (OffersResponse.Data.DataArr.Detail.Maps maps : item.maps) {
                                MappingOffersMaps mappingOffersMaps = new MappingOffersMaps();
                                mappingOffersMaps.setOffers_id(item.id);
                                mappingOffersMaps.setMaps_id(maps.id);
                                mappingOffersMaps.setMaps_name(maps.title);
                                OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersMaps(mappingOffersMaps);
                            }
                        }
                        deletedOffersOffers.add(offersOffers);
                    }
                }

            } else {

                // A standalone offer is stored as one row per category with no featured id. Unlike
                // detail rows it also carries type and image_url. An empty category array stores
                // nothing for this entry, not even its mapping rows, since they are written inside
                // this loop.
                for (int i = 0; i < data.category.length; i++) {
                    OffersOffers offersOffers = new OffersOffers();
                    offersOffers.setId(data.id);
                    offersOffers.setProperty_location_name(data.locationName);
                    offersOffers.setType(data.type);
                    offersOffers.setCategory(data.category[i]);
                    if (data.categorySlug != null && data.categorySlug.length > 0) {
                        offersOffers.setCategory_slug(data.categorySlug[i]);
                    }
                    offersOffers.setTitle(data.title);
                    offersOffers.setDescription(data.description);
                    offersOffers.setPromotion_code(data.promotionCode);
                    offersOffers.setIs_show_ribbon_mobile_app(data.isShowRibbonMobileApp);
                    offersOffers.setValid_on_short_date(data.validOnShortDate);
                    offersOffers.setDisplay_date_start(data.displayDate.start);
                    offersOffers.setDisplay_date_end(data.displayDate.end);
                    if (data.happeningDate != null) {
                        offersOffers.setHappening_date_start(data.happeningDate.start);
                        offersOffers.setHappening_date_end(data.happeningDate.end);
                    }

                    if (data.validOnFormatted != null && data.validOnFormatted.length > 0) {
                        StringBuilder validOnFormatted = new StringBuilder();
                        for (String formatted : data.validOnFormatted)
                            validOnFormatted.append(formatted).append("#");
                        offersOffers.setValid_on_formatted(validOnFormatted.toString());
                    }
                    if (data.validOnDates != null && data.validOnDates.length > 0) {
                        StringBuilder validOnDate = new StringBuilder();
                        for (String date : data.validOnDates)
                            validOnDate.append(date).append("#");
                        offersOffers.setValid_on_dates(validOnDate.toString());
                    }
                    offersOffers.setThumbnail_url(data.thumbnailUrl);
                    offersOffers.setImage_url(data.imageUrl);
                    offersOffers.setShare_url(data.shareUrl);
                    offersOffers.setPrice_url(data.price_url);
                    if (data.imagesUrl != null && data.imagesUrl.length > 0) {
                        StringBuilder imagesUrl = new StringBuilder();
                        for (String url : data.imagesUrl)
                            imagesUrl.append(url).append("#");
                        offersOffers.setImages_url(imagesUrl.toString());
                    }

                    // Pricing, venue and map rows here are keyed by data.id and replaced per
                    // category pass, as for detail offers.
                    if (data.pricing != null && !data.pricing.isEmpty()) {
                        OffersEntityManager.getInstance(context).deletedMappingOffersPricing(data.id);
                        for (OffersResponse.Data.DataArr.Pricing pricing : data.pricing) {
                            if (pricing.dataPrice != null && !pricing.dataPrice.isEmpty()) {
                                MappingOffersPricing mappingOffersPricing = new MappingOffersPricing();
                                mappingOffersPricing.setOffers_id(data.id);
                                mappingOffersPricing.setDescription(pricing.description);
                                mappingOffersPricing.setData_price(pricing.dataPrice.get(0).price);
                                mappingOffersPricing.setData_price_label(pricing.dataPrice.get(0).priceLabel);
                                OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersPricing(mappingOffersPricing);
                            }
                        }
                    }

                    if (data.items != null && !data.items.isEmpty()) {
                        OffersEntityManager.getInstance(context).deletedMappingOfferVenueById(data.id);
                        for (OffersResponse.Data.DataArr.Items items : data.items) {
                            MappingOffersVenue mappingOffersVenue = new MappingOffersVenue();
                            mappingOffersVenue.setOffers_id(data.id);
                            mappingOffersVenue.setVenue_id(items.id);
                            mappingOffersVenue.setTitle(items.title);
                            mappingOffersVenue.setType(items.type);
                            if (items.openReservation != null && items.openReservation.equalsIgnoreCase("1"))
                                mappingOffersVenue.setOpen_reservation(true);
                            else
                                mappingOffersVenue.setOpen_reservation(false);
                            OffersEntityManager.getInstance(context).insertOrReplaceMapping(mappingOffersVenue);
                        }
                    }

                    if (data.maps != null && !data.maps.isEmpty()) {
                        OffersEntityManager.getInstance(context).deletedMappingOffersMaps(data.id);
                        for (OffersResponse.Data.DataArr.Maps maps : data.maps) {
                            MappingOffersMaps mappingOffersMaps = new MappingOffersMaps();
                            mappingOffersMaps.setOffers_id(data.id);
                            mappingOffersMaps.setMaps_id(maps.id);
                            mappingOffersMaps.setMaps_name(maps.title);
                            OffersEntityManager.getInstance(context).insertOrReplaceMappingOffersMaps(mappingOffersMaps);
                        }
                    }
                    // One row per category of the standalone offer, all with the same id.
                    deletedOffersOffers.add(offersOffers);
                }
            }


        }
        // The offer list is written first and is the only write that receives the callback; the
        // featured rows and then the version row are written after this call returns.
        OffersEntityManager.getInstance(context).insertOrReplaceOffersInTx(deletedOffersOffers, callback);
        OffersEntityManager.getInstance(context).insertOrReplaceFeaturedInTx(deletedOffersFeatured);

        // Written last and keyed by the same endpoint path as the top-level categories;
        // dataResponse.version must be non-null.
        Versions versions = new Versions();
        versions.setVersions_api("/api/offers/offer");
        versions.setVersions_value(dataResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);

    }

    @Override
    public OffersFeatured getOffersFeaturedById(String id) {
        // Featured rows are stored once per category, so one id can match several rows; which one
        // comes back is up to the entity manager.
        return OffersEntityManager.getInstance(context).getOffersFeaturedById(id);
    }

    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        // Pass "/api/offers/offer" for the top-level list, or that path plus "/" and a featured id
        // for one group's categories, matching the keys insertOffers writes.
        return CategoriesEntityManager.getInstance(context).getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category) {
        // A featured group in several categories has a row under each, so it can appear in the
        // results for each of those categories.
        return OffersEntityManager.getInstance(context).getOffersFeaturedByCategory(category);
    }

    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByIdAndCategory(String featuredId, String category) {
        // featuredId is compared against the featured_id that insertOffers sets only on detail
        // rows, so standalone offers carry no featured id.
        return OffersEntityManager.getInstance(context).getOffersOffersByIdAndCategory(featuredId, category);
    }


    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByCategory(String category) {
        // Delegates to the entity manager's getOffersOffers with the category as the only
        // argument.
        return OffersEntityManager.getInstance(context).getOffersOffers(category);
    }

    @Override
    public OffersOffers getOffersById(String id) {
        // Offer rows share an id across categories, so an id can match several stored rows.
        return OffersEntityManager.getInstance(context).getOffersById(id);
    }
}
