#!/usr/bin/env python3
# Stand-in for the servers the launcher can't reach: its own API (every ServerUrls getter, base = system
# property launcher.server), the Yahoo YQL weather query (WeatherManager), Google reverse geocoding and IP
# location (LocationHelper), the city database file, theme packages, pictures and the ad-click link.
# Everything comes from the files under data/; counts and feedback live in memory.
# Usage: python3 stubs/server/server.py --port 8765   (--port 0 = a free port; first stdout line: "PORT <n>")
# Feedback replies (the support side): GET /feedback/reply/?deviceId=..&reply=.. answers that device's oldest open message.
# HttpHelper deletes every "null" from replies, so an unknown weather city is sent as "results":"nunullll",
# which the app reads as the "results":"null" WeatherManager expects.
import argparse, datetime, io, ipaddress, json, math, os, re, sqlite3, tempfile, threading, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
PAGE_SIZE = 10
lock = threading.Lock()
counts = {}       # theme_id -> {"like": n, "download": n}
feedback = {}     # deviceId -> [message]
reports = {}      # (package_name, menu_type) -> n


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def files(path):
    return sorted(f for f in os.listdir(path) if os.path.isfile(os.path.join(path, f)))


def page_of(items, q):
    page = max(int(q.get('page', '1') or 1), 1)
    return items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]


def theme_ids():
    root = os.path.join(DATA, 'themes')
    return sorted(d for d in os.listdir(root) if os.path.isfile(os.path.join(root, d, 'themeInfo.xml')))


def theme_zip(tid):
    # top-level names as Theme.unzip expects; directory entries come before their files
    root = os.path.join(DATA, 'themes', tid)
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        for name in sorted(os.listdir(root)):
            path = os.path.join(root, name)
            if os.path.isdir(path):
                z.write(path, name + '/')
                for sub in files(path):
                    z.write(os.path.join(path, sub), name + '/' + sub)
            else:
                z.write(path, name)
    return buf.getvalue()


def city_db():
    tmp = tempfile.TemporaryDirectory()
    db = sqlite3.connect(os.path.join(tmp.name, 'citys.db'))
    db.execute('CREATE TABLE android_metadata (locale TEXT)')
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    db.execute('CREATE TABLE city_country (id INTEGER PRIMARY KEY, city TEXT, country TEXT)')
    db.executemany('INSERT INTO city_country (city, country) VALUES (?, ?)', [(c['city'], c['country']) for c in load('cities.json')])
    db.commit()
    db.close()
    with tmp, open(os.path.join(tmp.name, 'citys.db'), 'rb') as f:
        return f.read()


def distance(lat1, lng1, lat2, lng2):
    p1, p2, dl = math.radians(lat1), math.radians(lat2), math.radians(lng2 - lng1)
    return math.acos(max(-1.0, min(1.0, math.sin(p1) * math.sin(p2) + math.cos(p1) * math.cos(p2) * math.cos(dl))))


def weather(city, country):
    w = {k.lower(): v for k, v in load('weather.json').items()}.get((city + ', ' + country).lower())
    now = datetime.datetime.now()
    query = {'count': 0, 'created': now.strftime('%Y-%m-%dT%H:%M:%SZ'), 'lang': 'en-US', 'results': 'nunullll'}
    if w is None:
        return {'query': query}
    days = [now + datetime.timedelta(days=i) for i in range(len(w['forecast']))]
    item = {'title': 'Conditions for %s, %s' % (city, country), 'pubDate': now.strftime('%a, %d %b %Y %I:%M %p'),
            'condition': {'code': w['condition'][0], 'date': now.strftime('%a, %d %b %Y %I:%M %p'), 'temp': w['condition'][1], 'text': w['condition'][2]},
            'forecast': [{'code': f[0], 'date': d.strftime('%d %b %Y'), 'day': d.strftime('%a'), 'high': f[1], 'low': f[2], 'text': f[3]} for f, d in zip(w['forecast'], days)]}
    channel = {'units': {'distance': 'mi', 'pressure': 'in', 'speed': 'mph', 'temperature': 'F'},
               'location': {'city': city, 'country': country},
               'wind': {'direction': w['wind'][0], 'speed': w['wind'][1]},
               'atmosphere': {'humidity': w['atmosphere'][0], 'visibility': w['atmosphere'][1]},
               'astronomy': {'sunrise': w['astronomy'][0], 'sunset': w['astronomy'][1]}, 'item': item}
    query.update(count=1, results={'channel': channel})
    return {'query': query}


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return 'http://127.0.0.1:%d' % self.server.server_address[1]

    def url(self, rel):
        return self.base() + '/files/' + quote(rel)

    def send(self, body, ctype='application/json; charset=utf-8', code=200, headers=()):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode() if not isinstance(body, str) else body.encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(parts.query).items()}
        path = parts.path.rstrip('/') or '/'
        route = ROUTES.get(path)
        try:
            if route:
                return route(self, q)
            if path.startswith('/files/'):
                return self.static(path[len('/files/'):])
            m = re.match(r'^/theme/download/([^/]+)\.theme$', path)
            if m and m.group(1) in theme_ids():
                return self.send(theme_zip(m.group(1)), 'application/zip')
            self.send({'error': 404, 'data': {'message': 'not found'}}, code=404)
        except (ValueError, KeyError) as e:
            self.send({'error': 400, 'data': {'message': 'bad request: %s' % e}}, code=400)

    def static(self, rel):
        path = os.path.realpath(os.path.join(DATA, rel))
        if not path.startswith(os.path.realpath(DATA) + os.sep) or not os.path.isfile(path):
            return self.send({'error': 404, 'data': {'message': 'not found'}}, code=404)
        ctype = {'.jpg': 'image/jpeg', '.png': 'image/png', '.html': 'text/html; charset=utf-8'}.get(os.path.splitext(path)[1], 'application/octet-stream')
        with open(path, 'rb') as f:
            self.send(f.read(), ctype)

    # --- themes ---
    def theme_list(self, q):
        out = []
        for tid in page_of(theme_ids(), q):
            info = load('themes/%s/themeInfo.xml' % tid)
            c = counts.get(tid, {'like': 0, 'download': 0})
            shots = ['themes/%s/screenshots/%s' % (tid, s) for s in files(os.path.join(DATA, 'themes', tid, 'screenshots'))]
            out.append({'theme_id': tid, 'name': info['name'], 'banner': self.url('themes/%s/pic.jpg' % tid),
                        'describe': info['description'], 'theme': '%s/theme/download/%s.theme' % (self.base(), tid),
                        'show': self.url('themes/%s/pic.jpg' % tid), 'size': info['size'], 'version': info['version'],
                        'like': c['like'], 'download': c['download'], 'breviary': [self.url(s) for s in shots]})
        self.send({'data': {'data': out}})

    def theme_count(self, q):
        tid, kind = q.get('theme_id'), q.get('type')
        if tid not in theme_ids() or kind not in ('like', 'download'):
            return self.send({'data': {'message': 'unknown theme or type'}})
        with lock:
            c = counts.setdefault(tid, {'like': 0, 'download': 0})
            c[kind] += 1
            self.send({'data': {'data': dict(c, theme_id=tid)}})

    # --- wallpapers ---
    def categories(self):
        root = os.path.join(DATA, 'wallpapers')
        return sorted(d for d in os.listdir(root) if os.path.isdir(os.path.join(root, d)))

    def category_list(self, q):
        out = []
        for cat in page_of(self.categories(), q):
            pics = files(os.path.join(DATA, 'wallpapers', cat))
            out.append({'category_id': cat, 'picture': self.url('wallpapers/%s/small/%s' % (cat, pics[0])),
                        'amount': len(pics), 'category_name_en': cat.title()})
        self.send({'data': {'data': out}})

    def category_detail(self, q):
        cat = q.get('category_id', '')
        pics = files(os.path.join(DATA, 'wallpapers', cat)) if cat in self.categories() else []
        self.send({'data': {'data': [{'imageid': '%s_%s' % (cat, os.path.splitext(p)[0]), 'url': self.url('wallpapers/%s/%s' % (cat, p)),
                                      'url_small': self.url('wallpapers/%s/small/%s' % (cat, p))} for p in page_of(pics, q)]}})

    # --- feedback, upgrade, report, ads, promote ---
    def feedback_push(self, q):
        device, content = q.get('deviceId', ''), q.get('content', '')
        if not device or not content:
            return self.send({'data': {'message': 'deviceId and content are required'}})
        with lock:
            feedback.setdefault(device, []).append({'feedback_content': content, 'status': 0, 'reply_content': '',
                                                    'devmodel': q.get('devmodel', ''), 'screen': q.get('screen', '')})
        self.send({'data': {'message': 'OK'}})

    def feedback_pull(self, q):
        with lock:
            self.send({'data': [{k: m[k] for k in ('feedback_content', 'status', 'reply_content')} for m in feedback.get(q.get('deviceId', ''), [])]})

    def feedback_reply(self, q):
        with lock:
            open_ = [m for m in feedback.get(q.get('deviceId', ''), []) if m['status'] == 0]
            if open_ and q.get('reply'):
                open_[0].update(status=1, reply_content=q['reply'])
            self.send({'data': {'message': 'OK' if open_ and q.get('reply') else 'no open message'}})

    def upgrade(self, q):
        newest = load('upgrade.json')
        if int(q.get('version_code', '0')) >= newest['version_code']:
            return self.send({'data': {'is_latest': True}})
        self.send({'data': {'is_latest': False, 'version_name': newest['version_name'], 'apk': newest['apk'], 'upgrade_info': newest['upgrade_info']}})

    def menu_report(self, q):
        key = (q['package_name'], q['menu_type'])
        with lock:
            reports[key] = reports.get(key, 0) + 1
            self.send({'data': {'message': 'OK', 'package_name': key[0], 'menu_type': key[1], 'count': reports[key]}})

    def ads_source(self, q):
        self.send({'data': {'data': [{'source': s} for s in load('ads.json')['sources']]}})

    def ads_popup(self, q):
        self.send({'data': {'data': {'popup': load('ads.json')['popup']}}})

    def promote(self, q):
        app = load('promote.json')
        self.send({'data': {'data': [dict(app, icon=self.url(app['icon']))]}})

    def forum_market(self, q):
        self.static('forum_market.html')

    def ad_click(self, q):
        if q.get('url'):
            return self.send(b'', 'text/plain', 302, [('Location', q['url'])])
        if q.get('is_installed') == '1':
            return self.send({'data': {'message': 'OK'}})
        self.send({'error': 400, 'data': {'message': 'url is required'}}, code=400)

    # --- location and weather ---
    def location_ip(self, q):
        ip = ipaddress.ip_address(self.client_address[0])
        for c in load('cities.json'):
            if any(ip in ipaddress.ip_network(n) for n in c['ips']):
                return self.send({'error': 0, 'data': {'country': c['country'], 'city': c['city'], 'country_code': c['code']}})
        self.send({'error': 1, 'data': {'message': 'no location for ' + str(ip)}})

    def geocode(self, q):
        try:
            lat, lng = (float(v) for v in q.get('latlng', '').split(','))
        except ValueError:
            return self.send({'results': [], 'status': 'INVALID_REQUEST'})
        c = min(load('cities.json'), key=lambda c: distance(lat, lng, c['lat'], c['lng']))
        comps = [{'long_name': c['city'], 'short_name': c['city'], 'types': ['locality', 'political']},
                 {'long_name': c['region'], 'short_name': c['region'], 'types': ['administrative_area_level_1', 'political']},
                 {'long_name': c['country'], 'short_name': c['code'], 'types': ['country', 'political']}]
        self.send({'results': [{'address_components': comps, 'formatted_address': '%s, %s, %s' % (c['city'], c['region'], c['country']),
                                'geometry': {'location': {'lat': c['lat'], 'lng': c['lng']}}, 'types': ['locality', 'political']}], 'status': 'OK'})

    def location_files(self, q):
        self.send({'error': 0, 'data': {'city_db_url': self.base() + '/location/files/citys.db'}})

    def citys_db(self, q):
        self.send(city_db(), 'application/octet-stream')

    def yql(self, q):
        m = re.search(r'text="(.*), ([^"]*)"', q.get('q', ''))
        if not m:
            return self.send({'error': {'lang': 'en-US', 'description': 'Query syntax error(s)'}}, code=400)
        self.send(weather(m.group(1), m.group(2)))


ROUTES = {
    '/theme/list': Handler.theme_list, '/theme/count': Handler.theme_count,
    '/wallpaper/category': Handler.category_list, '/wallpaper/detail': Handler.category_detail,
    '/feedback/push': Handler.feedback_push, '/feedback/pull': Handler.feedback_pull, '/feedback/reply': Handler.feedback_reply,
    '/upgrade': Handler.upgrade, '/menu/report': Handler.menu_report,
    '/ads/source': Handler.ads_source, '/ads/popup': Handler.ads_popup, '/promote': Handler.promote,
    '/forum/market': Handler.forum_market, '/link/adclick': Handler.ad_click,
    '/location': Handler.location_ip, '/geocode': Handler.geocode,
    '/location/files': Handler.location_files, '/location/files/citys.db': Handler.citys_db,
    '/v1/public/yql': Handler.yql,
}

if __name__ == '__main__':
    ap = argparse.ArgumentParser(description='Stand-in launcher server')
    ap.add_argument('--port', type=int, default=8765)
    server = ThreadingHTTPServer(('127.0.0.1', ap.parse_args().port), Handler)
    print('PORT %d' % server.server_address[1], flush=True)
    server.serve_forever()
