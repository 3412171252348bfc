-- Stand-in database of the browser's Options-menu plugins: items filed under
-- thesaurus terms with their date ranges (Julian days) and placeholder
-- thumbnails (blank 64x48 GIFs), base maps and taxon distribution points
-- (arc seconds), and the plugin stored procedures (H2 aliases over
-- jaguarserver.Z39_19.PluginProcs). Runs after db/thesaurus.sql.
CREATE TABLE item_image (image_id INT PRIMARY KEY, image VARBINARY(4000));
CREATE TABLE item (item_id INT PRIMARY KEY, node_id INT, title VARCHAR(200), date_text VARCHAR(100),
  early_j INT, late_j INT, image_id INT);
CREATE TABLE base_map (map_name VARCHAR(50) PRIMARY KEY, center_lon INT, center_lat INT,
  north INT, south INT, west INT, east INT, scale INT);
CREATE TABLE dist_point (node_id INT, lon INT, lat INT);

CREATE ALIAS item_table_search FOR 'jaguarserver.Z39_19.PluginProcs.itemSubjectSearch';
CREATE ALIAS item_fuzzy_table_search FOR 'jaguarserver.Z39_19.PluginProcs.itemDateSearch';
CREATE ALIAS item_fuzzy_subject_table_search FOR 'jaguarserver.Z39_19.PluginProcs.itemSearch';
CREATE ALIAS thumbnail_thesaurus_search FOR 'jaguarserver.Z39_19.PluginProcs.thumbnailSubjectSearch';
CREATE ALIAS thumbnail_fuzzy_search FOR 'jaguarserver.Z39_19.PluginProcs.thumbnailDateSearch';
CREATE ALIAS thumbnail_fuzzy_thesaurus_search FOR 'jaguarserver.Z39_19.PluginProcs.thumbnailSearch';
CREATE ALIAS dist_base_map_info_search FOR 'jaguarserver.Z39_19.PluginProcs.baseMapInfoSearch';
CREATE ALIAS dist_distribution_search FOR 'jaguarserver.Z39_19.PluginProcs.distributionSearch';
CREATE ALIAS dist_thesaurus_node_search FOR 'jaguarserver.Z39_19.PluginProcs.thesaurusNodeSearch';
CREATE ALIAS th_summary_search FOR 'jaguarserver.Z39_19.PluginProcs.summarySearch';

-- 1 textiles, 2 metal, 3 wood, 4 organisms
INSERT INTO item_image VALUES
  (1, X'47494638396140003000f00000c8b48c00000021f90400000000002c0000000040003000000239848fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24cd7f68de7facef7fe0f0c0a87c4a2f1884c2a97cca6f3098d260b003b'),
  (2, X'47494638396140003000f000008c96a000000021f90400000000002c0000000040003000000239848fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24cd7f68de7facef7fe0f0c0a87c4a2f1884c2a97cca6f3098d260b003b'),
  (3, X'47494638396140003000f00000a0784b00000021f90400000000002c0000000040003000000239848fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24cd7f68de7facef7fe0f0c0a87c4a2f1884c2a97cca6f3098d260b003b'),
  (4, X'47494638396140003000f0000078a06400000021f90400000000002c0000000040003000000239848fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24cd7f68de7facef7fe0f0c0a87c4a2f1884c2a97cca6f3098d260b003b');

INSERT INTO item VALUES
  (1, 5, 'Silk embroidered panel', '1851', 2397124, 2397488, 1),
  (2, 5, 'Woven silk ribbon', '1920s', 2422325, 2425977, 1),
  (3, 6, 'Wool tapestry fragment', 'circa 1700', 2340147, 2344163, 1),
  (4, 6, 'Felted wool hat', '1950s', 2433283, 2436934, 1),
  (5, 8, 'Bronze temple bell', '18th century', 2342338, 2378861, 2),
  (6, 8, 'Bronze mirror', '2nd century bce', 1648374, 1684898, 2),
  (7, 9, 'Cast iron skillet', '1890s', 2411369, 2415020, 2),
  (8, 9, 'Iron door hinge', 'circa 1650', 2321885, 2325901, 2),
  (9, 10, 'Carved wood bowl', '1951', 2433648, 2434012, 3),
  (10, 12, 'Oak side chair', '1880', 2407716, 2408081, 3),
  (11, 13, 'Brass oil lamp', '1900s', 2415021, 2451544, 2),
  (12, 16, 'Loom shuttle', '1920', 2422325, 2422690, 3),
  (13, 17, 'Casting mould', 'before 1800', 2374845, 2378496, 2),
  (14, 25, 'Golden eagle feather fan', 'March 1951', 2433707, 2433737, 4),
  (15, 26, 'Condor egg specimen', '12/20/1951', 2434001, 2434001, 4),
  (16, 28, 'Bear claw necklace', '1870s', 2404064, 2407715, 4),
  (17, 31, 'Acorn gathering basket', '19th century', 2378862, 2415385, 4),
  (18, 32, 'Redwood burl box', '1955', 2435109, 2435473, 3);

-- Scale is the map's 1:n; the image at the map URL is as large as bounds and scale make it.
INSERT INTO base_map VALUES
  ('california', -430200, 135000, 151200, 118800, -448200, -412200, 8540992),
  ('north_america', -360000, 162000, 252000, 72000, -504000, -216000, 48192599);

INSERT INTO dist_point VALUES
  (25, -438840, 134640), (25, -426600, 124560), (25, -433800, 145800), (25, -397800, 160560), (25, -379800, 144000), (25, -410400, 183600), (25, -536400, 228600),
  (26, -428040, 124560), (26, -436320, 131400), (26, -437760, 129960), (26, -403560, 132840), (26, -416520, 111600),
  (28, -398160, 159840), (28, -409680, 175320), (28, -450000, 194400), (28, -486000, 218520), (28, -540000, 220320),
  (29, -439200, 134280), (29, -428400, 131400), (29, -420480, 120960), (29, -399600, 124200), (29, -374400, 115200), (29, -291600, 93600), (29, -352800, 68400),
  (31, -440280, 136440), (31, -438840, 131760), (31, -434520, 127080), (31, -427680, 122760), (31, -421560, 118080),
  (32, -446400, 148320), (32, -445680, 145080), (32, -441360, 136440), (32, -438120, 129960), (32, -447120, 151200);
