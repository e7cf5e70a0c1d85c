/*
 * Converts a Product to and from JSON with the Jackson streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse checks that the parser sits on an object start. It then
 * walks the object one field at a time: it reads the key, moves to the value and hands both to
 * parseField. parseField matches the key against the known JSON keys and fills the matching
 * Product field. Nested objects and list elements are passed to per-type mappers held in static
 * fields. serialize writes every non-null field back under the same keys, lists as arrays and maps
 * as objects. Keys that parseField does not know are ignored, and their values are skipped.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance fields; its only state is the static mappers for nested types, which parse and
 * serialize both use.
 */
public final class Product$$JsonObjectMapper extends JsonMapper<Product> {
  /**
   * Each nested mapper is looked up once, when the class is initialised, and reused for every
   * element of every list and for every single nested object of that type.
   */
  private static final JsonMapper<io.getpivot.demandware.model.ImageGroup> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(io.getpivot.demandware.model.ImageGroup.class);
  private static final JsonMapper<Option> IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Option.class);
  private static final JsonMapper<ProductPromotion> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductPromotion.class);
  private static final JsonMapper<ProductLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductLink.class);
  /**
   * Used for the set_products list, so products nested inside a product go through Product mapping
   * again; the JSON can nest products to any depth.
   */
  private static final JsonMapper<Product> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Product.class);
  private static final JsonMapper<ProductType> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductType.class);
  private static final JsonMapper<VariationGroup> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationGroup.class);
  private static final JsonMapper<Recommendation> IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Recommendation.class);
  private static final JsonMapper<BundledProduct> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProduct.class);
  private static final JsonMapper<Master> IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Master.class);
  private static final JsonMapper<Variant> IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Variant.class);
  private static final JsonMapper<VariationAttribute> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttribute.class);
  /**
   * Shared by the single "inventory" object and by each element of the "inventories" array.
   */
  private static final JsonMapper<Inventory> IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Inventory.class);

  @Override
  public Product parse(JsonParser jsonParser) throws IOException {
    Product instance = new Product();
    // On a fresh parser there is no current token yet, so it first advances to the first one. When
    // called from a list loop below, the parser already sits on the element's first token, and
    // this step is skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object start returns null. skipChildren skips a whole array and does
    // nothing on a scalar. Inside the list loops this means a JSON null element or a bare string
    // becomes a null entry in the list; for example [{...}, null] gives a list of size 2 whose
    // second item is null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each nextToken here lands on a FIELD_NAME until the object's closing brace is reached. An
    // empty object {} returns an instance with every field still null.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // parseField reads the current token as the value, so the parser must be moved from the key
      // onto the value first.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a key that parseField did not match, the parser is still on the value's first token.
      // If that value is an object or array, this skips its whole subtree so the next nextToken
      // lands on the following key. For matched keys the parser already sits on the value's END
      // token or on a scalar, where this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Product instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("brand".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, an object or an array, and returns
      // the text form of numbers and booleans; for example 123 becomes "123".
      instance.brand = jsonParser.getValueAsString(null);
    } else if ("bundled_products".equals(fieldName)) {
      // Only a JSON array builds a list; null or any other value sets the field to null. An empty
      // array [] gives an empty list, not null, and the same rule holds for every list field
      // below.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProduct> arrayList = new ArrayList<BundledProduct>();
        // Each nextToken moves onto the start of the next element. The element mapper consumes
        // that element up to its own end token, so the loop stops on the array's END_ARRAY.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          BundledProduct item0 = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item0);
        }
        instance.bundledProducts = arrayList;
      } else {
        instance.bundledProducts = null;
      }
    } else if ("currency".equals(fieldName)) {
      // currency, id and name are set through setters, while the other fields are assigned
      // directly; the setters shown only assign the value.
      instance.setCurrency(jsonParser.getValueAsString(null));
    } else if ("ean".equals(fieldName)) {
      instance.ean = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("image_groups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<io.getpivot.demandware.model.ImageGroup> arrayList = new ArrayList<io.getpivot.demandware.model.ImageGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          io.getpivot.demandware.model.ImageGroup item1 = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item1);
        }
        instance.imageGroups = arrayList;
      } else {
        instance.imageGroups = null;
      }
    } else if ("inventories".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Inventory> arrayList = new ArrayList<Inventory>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Inventory item2 = IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item2);
        }
        instance.inventories = arrayList;
      } else {
        instance.inventories = null;
      }
    } else if ("inventory".equals(fieldName)) {
      // The parser is on the value's first token, which is what the nested mapper's parse expects.
      instance.inventory = IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("long_description".equals(fieldName)) {
      instance.longDescription = jsonParser.getValueAsString(null);
    } else if ("manufacturer_name".equals(fieldName)) {
      instance.manufacturerName = jsonParser.getValueAsString(null);
    } else if ("manufacturer_sku".equals(fieldName)) {
      instance.manufacturerSku = jsonParser.getValueAsString(null);
    } else if ("master".equals(fieldName)) {
      instance.master = IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("min_order_quantity".equals(fieldName)) {
      // A JSON null keeps the field null rather than 0. Other values go through getValueAsDouble:
      // a number such as 3 gives 3.0, a numeric string "2" gives 2.0, true gives 1.0, and a
      // non-numeric string or an object gives 0.0.
      instance.minOrderQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("options".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Option> arrayList = new ArrayList<Option>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Option item3 = IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item3);
        }
        instance.options = arrayList;
      } else {
        instance.options = null;
      }
    } else if ("page_description".equals(fieldName)) {
      instance.pageDescription = jsonParser.getValueAsString(null);
    } else if ("page_keywords".equals(fieldName)) {
      instance.pageKeywords = jsonParser.getValueAsString(null);
    } else if ("page_title".equals(fieldName)) {
      instance.pageTitle = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.price = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("price_max".equals(fieldName)) {
      instance.priceMax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("prices".equals(fieldName)) {
      // Only a JSON object builds the map; any other value sets prices to null. Inside the loop,
      // getText on the FIELD_NAME token gives the key.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, Double> mapValue0 = new HashMap<String, Double>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key0 = jsonParser.getText();
          jsonParser.nextToken();
          // JSON null values are kept as entries with a null value, so the key stays present. For
          // example {"usd": 9.5, "eur": null} gives usd → 9.5 and eur → null. A key that appears
          // twice keeps its last value.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            mapValue0.put(key0, null);
          } else {
            Double value0;
            if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
              value0 = null;
            } else {
              value0 = jsonParser.getValueAsDouble();
            }
            mapValue0.put(key0, value0);
          }
        }
        // An empty object {} gives an empty map, not null.
        instance.prices = mapValue0;
      } else {
        instance.prices = null;
      }
    } else if ("primary_category_id".equals(fieldName)) {
      instance.primaryCategoryId = jsonParser.getValueAsString(null);
    } else if ("product_links".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductLink> arrayList = new ArrayList<ProductLink>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductLink item4 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item4);
        }
        instance.productLinks = arrayList;
      } else {
        instance.productLinks = null;
      }
    } else if ("product_promotions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductPromotion> arrayList = new ArrayList<ProductPromotion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductPromotion item5 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item5);
        }
        instance.productPromotions = arrayList;
      } else {
        instance.productPromotions = null;
      }
    } else if ("recommendations".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Recommendation> arrayList = new ArrayList<Recommendation>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Recommendation item6 = IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item6);
        }
        instance.recommendations = arrayList;
      } else {
        instance.recommendations = null;
      }
    } else if ("set_products".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Product> arrayList = new ArrayList<Product>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed as a full Product, with the same null-on-non-object rule for
          // its elements.
          Product item7 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item7);
        }
        instance.setProducts = arrayList;
      } else {
        instance.setProducts = null;
      }
    } else if ("short_description".equals(fieldName)) {
      instance.shortDescription = jsonParser.getValueAsString(null);
    } else if ("step_quantity".equals(fieldName)) {
      instance.stepQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("type".equals(fieldName)) {
      // The type value is handed whole to the ProductType mapper, whatever its JSON form.
      instance.type = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("unit".equals(fieldName)) {
      instance.unit = jsonParser.getValueAsString(null);
    } else if ("upc".equals(fieldName)) {
      instance.upc = jsonParser.getValueAsString(null);
    } else if ("variants".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Variant> arrayList = new ArrayList<Variant>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Variant item8 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item8);
        }
        instance.variants = arrayList;
      } else {
        instance.variants = null;
      }
    } else if ("variation_attributes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttribute> arrayList = new ArrayList<VariationAttribute>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationAttribute item9 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item9);
        }
        instance.variationAttributes = arrayList;
      } else {
        instance.variationAttributes = null;
      }
    } else if ("variation_groups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationGroup> arrayList = new ArrayList<VariationGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationGroup item10 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          arrayList.add(item10);
        }
        instance.variationGroups = arrayList;
      } else {
        instance.variationGroups = null;
      }
    } else if ("variation_values".equals(fieldName)) {
      // Like prices, but values are kept as strings, so a number value such as 7 is stored as "7",
      // and a JSON null is kept as a null entry.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> mapValue1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            mapValue1.put(key1, null);
          } else {
            String value1 = jsonParser.getValueAsString(null);
            mapValue1.put(key1, value1);
          }
        }
        instance.variationValues = mapValue1;
      } else {
        instance.variationValues = null;
      }
    }
  }

  @Override
  public void serialize(Product object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBrand() != null) {
      jsonGenerator.writeStringField("brand", object.getBrand());
    }
    // Product has no getter for this list, so the protected field is read directly; this works
    // only because the mapper is in the same package.
    java.util.List<BundledProduct> lslist0 = (java.util.List<BundledProduct>)object.bundledProducts;
    if (lslist0 != null) {
      jsonGenerator.writeFieldName("bundled_products");
      jsonGenerator.writeStartArray();
      for (BundledProduct lslistitem0 : lslist0) {
        // Null elements are dropped. A list [a, null, b] is written as a two-element array and
        // parses back to size 2, so null entries that parse created do not survive a round trip.
        if (lslistitem0 != null) {
          // Each element is written with its own braces (true), because it becomes a separate
          // object inside the array.
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER.serialize(lslistitem0, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getEan() != null) {
      jsonGenerator.writeStringField("ean", object.getEan());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    java.util.List<io.getpivot.demandware.model.ImageGroup> lslist1 = (java.util.List<io.getpivot.demandware.model.ImageGroup>)object.getImageGroups();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("image_groups");
      jsonGenerator.writeStartArray();
      for (io.getpivot.demandware.model.ImageGroup lslistitem1 : lslist1) {
        if (lslistitem1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<Inventory> lslist2 = (java.util.List<Inventory>)object.getInventories();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("inventories");
      jsonGenerator.writeStartArray();
      for (Inventory lslistitem2 : lslist2) {
        if (lslistitem2 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.serialize(lslistitem2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getInventory() != null) {
      // The field name is written first and the nested mapper then writes the value as a braced
      // object.
      jsonGenerator.writeFieldName("inventory");
      IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.serialize(object.getInventory(), jsonGenerator, true);
    }
    if (object.getLongDescription() != null) {
      jsonGenerator.writeStringField("long_description", object.getLongDescription());
    }
    if (object.getManufacturerName() != null) {
      jsonGenerator.writeStringField("manufacturer_name", object.getManufacturerName());
    }
    if (object.getManufacturerSku() != null) {
      jsonGenerator.writeStringField("manufacturer_sku", object.getManufacturerSku());
    }
    if (object.getMaster() != null) {
      jsonGenerator.writeFieldName("master");
      IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER.serialize(object.getMaster(), jsonGenerator, true);
    }
    // There is no getter for this field either, so it is read directly. The Double is unboxed, so
    // 2.0 is written as 2.0.
    if (object.minOrderQuantity != null) {
      jsonGenerator.writeNumberField("min_order_quantity", object.minOrderQuantity);
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    java.util.List<Option> lslist3 = (java.util.List<Option>)object.getOptions();
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("options");
      jsonGenerator.writeStartArray();
      for (Option lslistitem3 : lslist3) {
        if (lslistitem3 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER.serialize(lslistitem3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getPageDescription() != null) {
      jsonGenerator.writeStringField("page_description", object.getPageDescription());
    }
    if (object.getPageKeywords() != null) {
      jsonGenerator.writeStringField("page_keywords", object.getPageKeywords());
    }
    if (object.getPageTitle() != null) {
      jsonGenerator.writeStringField("page_title", object.getPageTitle());
    }
    if (object.getPrice() != null) {
      jsonGenerator.writeNumberField("price", object.getPrice());
    }
    if (object.getPriceMax() != null) {
      jsonGenerator.writeNumberField("price_max", object.getPriceMax());
    }
    java.util.Map<java.lang.String, java.lang.Double> lslist4 = (java.util.Map<java.lang.String, java.lang.Double>)object.getPrices();
    // An empty map writes {}. A null value is written as JSON null with its key kept, which
    // matches how parseField stores null entries.
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("prices");
      jsonGenerator.writeStartObject();
      for (java.util.Map.Entry<java.lang.String, java.lang.Double> item0 : lslist4.entrySet()) {
        // Entries come out in HashMap iteration order, which is not the order the keys were parsed
        // in.
        jsonGenerator.writeFieldName(item0.getKey().toString());
        java.lang.Double lscomplexitem0 = item0.getValue();
        if (lscomplexitem0 != null) {
          jsonGenerator.writeNumber(item0.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.getPrimaryCategoryId() != null) {
      jsonGenerator.writeStringField("primary_category_id", object.getPrimaryCategoryId());
    }
    java.util.List<ProductLink> lslist5 = (java.util.List<ProductLink>)object.getProductLinks();
    if (lslist5 != null) {
      jsonGenerator.writeFieldName("product_links");
      jsonGenerator.writeStartArray();
      for (ProductLink lslistitem4 : lslist5) {
        if (lslistitem4 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER.serialize(lslistitem4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<ProductPromotion> lslist6 = (java.util.List<ProductPromotion>)object.getProductPromotions();
    if (lslist6 != null) {
      jsonGenerator.writeFieldName("product_promotions");
      jsonGenerator.writeStartArray();
      for (ProductPromotion lslistitem5 : lslist6) {
        if (lslistitem5 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER.serialize(lslistitem5, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<Recommendation> lslist7 = (java.util.List<Recommendation>)object.getRecommendations();
    if (lslist7 != null) {
      jsonGenerator.writeFieldName("recommendations");
      jsonGenerator.writeStartArray();
      for (Recommendation lslistitem6 : lslist7) {
        if (lslistitem6 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER.serialize(lslistitem6, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<Product> lslist8 = (java.util.List<Product>)object.getSetProducts();
    if (lslist8 != null) {
      jsonGenerator.writeFieldName("set_products");
      jsonGenerator.writeStartArray();
      for (Product lslistitem7 : lslist8) {
        if (lslistitem7 != null) {
          // Nested products are written with their own braces by the Product mapper, mirroring the
          // recursive parse of set_products.
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.serialize(lslistitem7, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getShortDescription() != null) {
      jsonGenerator.writeStringField("short_description", object.getShortDescription());
    }
    // Read from the field directly because Product has no getter for it; a null value leaves the
    // key out.
    if (object.stepQuantity != null) {
      jsonGenerator.writeNumberField("step_quantity", object.stepQuantity);
    }
    if (object.getType() != null) {
      jsonGenerator.writeFieldName("type");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.serialize(object.getType(), jsonGenerator, true);
    }
    if (object.getUnit() != null) {
      jsonGenerator.writeStringField("unit", object.getUnit());
    }
    if (object.getUpc() != null) {
      jsonGenerator.writeStringField("upc", object.getUpc());
    }
    java.util.List<Variant> lslist9 = (java.util.List<Variant>)object.getVariants();
    if (lslist9 != null) {
      jsonGenerator.writeFieldName("variants");
      jsonGenerator.writeStartArray();
      for (Variant lslistitem8 : lslist9) {
        if (lslistitem8 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER.serialize(lslistitem8, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<VariationAttribute> lslist10 = (java.util.List<VariationAttribute>)object.getVariationAttributes();
    if (lslist10 != null) {
      jsonGenerator.writeFieldName("variation_attributes");
      jsonGenerator.writeStartArray();
      for (VariationAttribute lslistitem9 : lslist10) {
        if (lslistitem9 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(lslistitem9, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<VariationGroup> lslist11 = (java.util.List<VariationGroup>)object.getVariationGroups();
    if (lslist11 != null) {
      jsonGenerator.writeFieldName("variation_groups");
      jsonGenerator.writeStartArray();
      for (VariationGroup lslistitem10 : lslist11) {
        if (lslistitem10 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER.serialize(lslistitem10, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Same layout as prices, with string values written through writeString.
    java.util.Map<java.lang.String, java.lang.String> lslist12 = (java.util.Map<java.lang.String, java.lang.String>)object.getVariationValues();
    if (lslist12 != null) {
      jsonGenerator.writeFieldName("variation_values");
      jsonGenerator.writeStartObject();
      for (java.util.Map.Entry<java.lang.String, java.lang.String> item1 : lslist12.entrySet()) {
        jsonGenerator.writeFieldName(item1.getKey().toString());
        java.lang.String lscomplexitem1 = item1.getValue();
        if (lscomplexitem1 != null) {
          jsonGenerator.writeString(item1.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    // Closes only the object this call opened; it pairs with the writeStartObject at the top.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
