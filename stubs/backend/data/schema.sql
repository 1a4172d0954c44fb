-- Schema of memorialService.db as the app's MemorialServiceData reads it.
CREATE TABLE item (item_id INTEGER PRIMARY KEY, item_name TEXT NOT NULL, item_image TEXT NOT NULL, item_using_image TEXT, item_using2_image TEXT, item_effect INTEGER NOT NULL, item_kind INTEGER NOT NULL, item_price INTEGER NOT NULL);
CREATE TABLE lottery (lottery_id INTEGER PRIMARY KEY, message TEXT NOT NULL);
CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT);
