-- AppExTrade SDK database, run by AETDbHelper.onCreate statement by statement
create table tbl_status_contorl (id integer primary key autoincrement, sdk_status integer, status_update_time integer, json_update_time integer);
create table tbl_adcode_info (id integer primary key autoincrement, space_id integer, orientation integer);
create table tbl_image_info (id integer primary key autoincrement, space_id integer, package_name text, url_scheme text, image_data_url text, imp_url text, redirect_url text);
create table tbl_image_data (id integer primary key autoincrement, image_data_url text, image_data blob, update_time integer);
create table tbl_check_install (id integer primary key autoincrement, appid text, package_names text, url_schemes text, cv_base_url text, expiry_period integer, reload_interval integer);
create table tbl_close_image (id integer primary key autoincrement, close_image_data blob);
create table tbl_notified_install (id integer primary key autoincrement, appid text);
-- close icon: 64 x 64 PNG, dark rounded square with the word Close
insert into tbl_close_image (close_image_data) values (X'89504E470D0A1A0A0000000D49484452000000400000004008030000009DB781EC00000009504C5445000000333333FFFFFF052C2FC80000000174524E530040E6D866000000874944415478DAED97510AC0200C438DF73FF460A046278C19276E243FB56A1F96829010B2F040A1150624963302D008804850018048F83E00A20C30C080BD00F114F27A35A094D6713D20A9E46D6B29A3FD57011CF94E75BE0CC0CF8E91DA990AB88BBD76E6007AE36AD73CC4CB182700FC231960C01F00F60B5BB836DD78EAD65737DF8AFD3F00B39B107D3CEFF7010000000049454E44AE426082');
