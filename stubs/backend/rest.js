// Stand-in for the backend's REST API as the app calls it (paths, fields and shapes from the app code; local tests only).
'use strict';

const S = require('./state');
const D = require('./dispatch');
const { fmt, db, TEXT } = S;

const ok = (body) => ({ status: 200, body });
// Error bodies carry every key the app's error paths read: message, err, error.message (+ result where asked).
const fail = (status, msg, extra = {}) => ({ status, body: Object.assign({ success: false, message: msg, err: msg, error: { message: msg } }, extra) });
const num = (v, dflt = 0) => (v === undefined || v === null || v === '' || Number.isNaN(Number(v)) ? dflt : Number(v));
const baseUrl = (ctx) => `http://${ctx.req.headers.host || '127.0.0.1'}`;

const routes = [];
// opts.auth: 'required' (default) | 'optional' | 'none'
function route(method, pattern, opts, handler) {
  if (typeof opts === 'function') { handler = opts; opts = {}; }
  const names = [];
  const re = new RegExp('^' + pattern.replace(/:(\w+)/g, (_, n) => { names.push(n); return '([^/]+)'; }) + '$');
  routes.push({ method, pattern, re, names, auth: opts.auth || 'required', handler });
}

// ---- 2.1 session, versions, misc ---------------------------------------------------------------
// also the app's bandwidth probe (NetWorkStatusChecker, the image it fetched before): about 13 KB to time
route('GET', '/', { auth: 'none' }, () => ok({ success: true, service: 'backend stand-in', time: fmt.iso(), probe: '0'.repeat(13000) }));

route('POST', '/app/api/driverlogin', { auth: 'none' }, ({ body }) => {
  const account = String(body.account || '').trim();
  const teamCode = String(body.teamCode || '').trim();
  const candidates = db().drivers.filter((d) => d.account === account || (d.phone && d.phone === account));
  if (!account || !candidates.length) return fail(400, '查無此帳號', { result: '查無此帳號' });
  const driver = candidates.find((d) => d.teamCode === teamCode);
  if (!driver) return fail(400, '車隊代碼錯誤', { result: '車隊代碼錯誤' });
  if (driver.password !== String(body.password ?? '')) return fail(400, '密碼錯誤', { result: '密碼錯誤' });
  if (driver.disabled) return fail(403, '帳號已停用', { result: '帳號已停用' });
  const token = S.issueToken(driver, String(body.deviceId || ''));
  driver.device = { appVersion: body.appVersion, mobileModelNumber: body.mobileModelNumber, mobileOsVersion: body.mobileOsVersion, mobilePhoneBrand: body.mobilePhoneBrand, at: fmt.iso() };
  const info = {
    token, id: driver.id, account: driver.account, callNumber: driver.callNumber, teamCode: driver.teamCode,
    type: String(driver.type ?? 1), plan: String(driver.plan ?? 1), serviceList: (driver.serviceList || []).join(','),
    mongoTable: driver.mongoTable || `driver_${driver.id}`, name: driver.name, authorize: driver.authorize ?? 0,
    suspensionReason: driver.suspensionReason || '', startSuspensionTime: driver.startSuspensionTime || '', suspensionUntil: driver.suspensionUntil || '',
    // unread service messages, and the last position the driver reported ([lng, lat]), if any
    count: db().messages.filter((m) => m.account === driver.account && !m.isChecked).length,
    initialGps: driver.position && driver.position.latitude != null ? [driver.position.longitude, driver.position.latitude] : [],
  };
  return ok(Object.assign({ success: true, message: '登入成功' }, info, { result: info }));
});

// Answers 200 for a pushed-out session too: only the exact "latest login" text means OK to the app.
route('GET', '/app/api/verification', { auth: 'none' }, ({ req }) => {
  const c = S.checkToken(req.headers['x-access-token']);
  if (c.ok) return ok({ success: true, message: TEXT.VERIFIED_LATEST });
  if (c.elsewhere) return ok({ success: false, message: TEXT.LOGGED_IN_ELSEWHERE });
  return fail(401, c.message);
});

route('GET', '/app/api/driver/version', { auth: 'none' }, () => {
  const v = db().appVersion;
  if (!v) return fail(400, TEXT.NO_VERSION);
  return ok({ success: true, result: { versionCode: String(v.versionCode), lastForce: num(v.lastForce), upgradeInfo: v.upgradeInfo || '', upgradeDetail: v.upgradeDetail || '' } });
});

route('GET', '/app/api/check_app_health', ({ driver }) => ok({ success: true, result: 'ok', account: driver.account, time: fmt.iso() }));

const byAccountOrPhone = (a) => S.findDriver((d) => d.account === String(a) || (d.phone && d.phone === String(a)));
route('POST', '/app/api/driverforgetpassword', { auth: 'none' }, ({ body }) => {
  const driver = byAccountOrPhone(body.account || '');
  if (!driver) return ok({ result: '查無此帳號' });
  const code = S.randomDigits(6);
  db().forgetCodes[driver.account] = { code, phone: driver.phone, expiresAt: Date.now() + 10 * 60e3 };
  return ok({ result: TEXT.FORGET_SENT });
});
route('PUT', '/app/api/driverforgetpassword', { auth: 'none' }, ({ body }) => {
  const driver = byAccountOrPhone(body.account || '');
  if (!driver) return ok({ result: '查無此帳號' });
  const entry = db().forgetCodes[driver.account];
  if (!entry || entry.expiresAt < Date.now() || entry.code !== String(body.verificationNumber || '')) return ok({ result: '驗證碼錯誤' });
  if (!body.password) return ok({ result: '密碼不可為空' });
  driver.password = String(body.password);
  delete db().forgetCodes[driver.account];
  return ok({ result: TEXT.PASSWORD_CHANGED });
});

route('PUT', '/app/api/drivercount', { auth: 'optional' }, ({ query, body }) => {
  const driver = S.findDriver((d) => d.account === String(query.account || '') && (!body.teamCode || d.teamCode === String(body.teamCode)));
  if (!driver) return fail(400, '找不到該司機資料', { result: '找不到該司機資料' });
  S.pushCapped(db().logs.driverCount, { account: driver.account, before: driver.loginCount || 0, at: fmt.iso() });
  driver.loginCount = 0;
  return ok({ success: true, result: '歸零成功' });
});

route('PUT', '/app/api/driverfirebasetoken', ({ driver, body }) => {
  driver.firebaseToken = String(body.fireBaseToken || '');
  return ok({ success: true, result: '更新成功' });
});

route('GET', '/app/api/driverevaluation', ({ driver }) => ok({ success: true, result: driver.evaluations, reputation: driver.reputation || '' }));

// ---- 2.2 telemetry and driver data -------------------------------------------------------------
function gps(driver, body, kind) {
  const p = { latitude: num(body.latitude, null), longitude: num(body.longitude, null), status: num(body.status, null), plan: body.plan, taxiSort: body.taxiSort, degrees: body.degrees, speed: body.speed, at: fmt.iso() };
  if (kind === 'dispatch') { driver.position = p; driver.status = p.status; driver.dispatchable = true; }
  S.pushCapped(db().logs.gps, Object.assign({ account: driver.account, kind }, p), 1000);
}
route('POST', '/app/api/driver/gps/taxi_position', ({ driver, body }) => { gps(driver, body, 'dispatch'); return ok({ success: true, result: '更新成功' }); });
route('POST', '/app/api/driver/gps/v2', ({ driver, body }) => { gps(driver, body, 'record'); return ok({ success: true, result: '更新成功' }); });
route('POST', '/app/api/driver/behavior', ({ driver, body }) => {
  S.pushCapped(db().logs.behavior, { account: driver.account, state: body.state, event: body.event, type: body.type, note: body.note, at: fmt.iso() }, 1000);
  return ok({ success: true });
});
route('PUT', '/app/api/driver/record/abnormal', ({ driver, body }) => {
  S.pushCapped(db().logs.abnormal, { account: driver.account, type: body.type, id: body.id, at: fmt.iso() });
  return ok({ success: true, result: '紀錄成功' });
});
route('DELETE', '/app/api/driver/gps', ({ driver }) => { driver.dispatchable = false; return ok({ success: true, result: '已移除派遣' }); });
route('DELETE', '/app/api/driver/transaction/record', ({ driver }) => { driver.currentOrderId = null; return ok({ success: true, result: '已清除' }); });

route('GET', '/app/api/driverinfo', ({ driver, query }) => {
  const target = query.account ? S.findDriver((d) => d.account === String(query.account) && (!query.teamcode || d.teamCode === String(query.teamcode))) : driver;
  if (!target) return ok({ success: false, result: '找不到該司機資料' });
  const t = S.team(target.teamCode) || {};
  return ok({ success: true, result: {
    serviceName: target.serviceName || t.serviceName || '', callNumber: target.callNumber, reputation: String(target.reputation ?? ''),
    photo: target.photo || '', serviceList: target.serviceList || [], driverName: target.name, teamName: t.teamName || '',
  } });
});

route('GET', '/app/api/teaminfo', ({ driver, query }) => {
  const t = S.team(String(query.teamcode || driver.teamCode));
  if (!t) return ok({ success: false, result: '找不到該車隊資料' });
  return ok({ success: true, result: t });
});

route('GET', '/app/api/statistics', ({ driver, query }) => {
  const mine = (o) => o.driverAccount === driver.account && S.inMonth(o.orderTime, query.year, query.month);
  const orders = db().orders.filter(mine);
  const inst = orders.filter((o) => o.kind !== 'roadHail');
  const road = orders.filter((o) => o.kind === 'roadHail');
  const resv = db().reservations.filter((r) => D.involved(r, driver) && S.inMonth(r.reservationTime, query.year, query.month));
  const recs = db().records.filter((r) => r.account === driver.account && S.inMonth(r.finishTime, query.year, query.month));
  const sum = (xs) => xs.reduce((s, r) => s + (Number(r.actualPrice) || 0), 0);
  const card = recs.filter((r) => r.payMethod === 1); const line = recs.filter((r) => r.payMethod === 2);
  return ok({ success: true, result: {
    transactionCount: inst.length, transactionSuccessCount: inst.filter((o) => o.status === 'finished').length,
    reservationCount: resv.length, reservationSuccessCount: resv.filter((r) => r.driverAccount === driver.account && r.state === 'finished').length,
    linePayCount: line.length, creditCardCount: card.length, linePayAmount: sum(line), creditCardAmount: sum(card),
    mobilePayAmount: sum(line) + sum(card), roadPayTotal: road.length, roadPaySuccess: road.filter((o) => o.status === 'finished').length,
  } });
});

// year/month may also arrive as two dates (start, end).
function inPeriod(ts, year, month) {
  if (/^\d{4}-\d\d-\d\d/.test(String(year)) && /^\d{4}-\d\d-\d\d/.test(String(month))) {
    const t = S.parseTime(ts); return !!t && t >= S.parseTime(`${String(year).slice(0, 10)} 00:00:00`) && t <= S.parseTime(`${String(month).slice(0, 10)} 23:59:59`);
  }
  return S.inMonth(ts, year, month);
}
route('GET', '/app/api/driver/mobilePay/list', ({ driver, query }) => {
  const list = db().records.filter((r) => r.account === driver.account && [1, 2].includes(r.payMethod) && inPeriod(r.finishTime, query.year, query.month))
    .map((r) => ({ orderId: r.orderId, orderType: r.kind, date: r.finishTime, amount: r.actualPrice, payMethod: r.payMethod }));
  const p = S.paginate(list, 10, query.page);
  return ok({ success: true, result: { data: p.items, paging: p.paging, total: list.reduce((s, r) => s + r.amount, 0) } });
});

route('GET', '/app/api/store_value', ({ driver }) => ok({ success: true, result: { amount: driver.storedValue.balance } }));
route('GET', '/app/api/store_value/record', ({ driver, query }) => {
  const p = S.paginate(driver.storedValue.records.filter((r) => S.inMonth(r.date, query.year, query.month)), query.per_page, query.current_page);
  return ok({ success: true, result: { data: p.items, paging: p.paging } });
});
route('GET', '/app/api/store_value/deduct', ({ driver, query }) => {
  const p = S.paginate(driver.deductions.filter((r) => S.inMonth(r.date, query.year, query.month)), query.per_page, query.current_page);
  return ok({ success: true, result: { data: p.items, paging: p.paging } });
});

// ---- 2.3 messages ------------------------------------------------------------------------------
const msgView = (m) => ({ id: m.id, subject: m.subject, announcer: m.announcer || '', content: m.content, createdAt: m.createdAt,
  is_important: !!m.is_important, require_driver_response: !!m.require_driver_response, driver_response: m.driver_response || '',
  confirm_date: m.confirm_date || '', isChecked: !!m.isChecked });
const myMessage = (driver, id) => db().messages.find((m) => String(m.id) === String(id) && m.account === driver.account);

route('GET', '/app/api/driverinstantmessage', ({ driver, query }) => {
  const account = String(query.account || driver.account);
  const list = db().messages.filter((m) => m.account === account && (!query.teamcode || !m.teamCode || m.teamCode === String(query.teamcode)));
  if (!list.length) return ok({ success: true, result: TEXT.NO_MESSAGES });
  return ok({ success: true, result: list.map(msgView), count: list.length });
});
route('GET', '/app/api/driverinstantmessage/:id', ({ driver, params }) => {
  const m = myMessage(driver, params.id);
  return m ? ok({ success: true, result: msgView(m) }) : fail(404, '找不到該司機此訊息資料');
});
route('POST', '/app/api/reply', ({ driver, body }) => {
  const m = myMessage(driver, body.message_id);
  if (!m) return fail(404, '找不到該司機此訊息資料');
  m.driver_response = String(body.driver_response ?? '');
  m.response_date = fmt.offset();
  m.isChecked = true;
  return ok({ success: true, result: '回覆成功' });
});
route('PUT', '/app/api/driverconfirmednews', ({ driver, query }) => {
  const m = myMessage(driver, query.id);
  if (!m) return ok({ result: { success: false, message: '找不到該司機此訊息資料' } });
  m.isChecked = true; m.confirm_date = fmt.offset();
  return ok({ result: { success: true, message: '已確認收到訊息' } });
});
route('GET', '/app/api/drivernews', ({ driver, query }) => {
  const n = db().news.find((x) => String(x.id) === String(query.id) && (!x.teamCode || x.teamCode === driver.teamCode));
  if (!n) return ok({ success: false, result: '找不到該訊息資料' });
  (n.readBy = n.readBy || []).includes(driver.account) || n.readBy.push(driver.account);
  return ok(Object.assign({ success: true }, n, { result: n }));
});
route('POST', '/app/api/message', ({ driver, body }) => {
  const o = S.findOrder(body.orderId);
  if (!o || o.driverAccount !== driver.account) return fail(404, TEXT.NO_ORDER, { result: TEXT.NO_ORDER });
  o.messages.push({ from: 'driver', type: num(body.type, 2), content: String(body.content ?? ''), at: fmt.iso() });
  return ok({ success: true, result: '傳送成功' });
});

// ---- 2.4 instant orders and road-hail rides ----------------------------------------------------
const myOrder = (driver, id) => { const o = S.findOrder(id); return o && o.driverAccount === driver.account ? o : null; };

route('GET', '/app/api/orderCondition', ({ query }) => {
  const o = S.findOrder(query.orderid);
  return o ? ok({ success: true, result: D.conditionText(o) }) : ok({ success: false, result: TEXT.NO_ORDER });
});
route('GET', '/app/api/refreshTransaction', ({ driver, query }) => {
  const o = myOrder(driver, query.orderid);
  if (!o) return ok({ success: false, err: TEXT.NO_ORDER, message: TEXT.NO_ORDER });
  const r = { offLocation: o.offLocation || '', passengerNote: o.passengerNote || '',
    default_driver_message: JSON.stringify((o.defaultDriverMessages || []).map((message) => ({ message }))) };
  if (o.passengerRegister) r.register = num(o.passengerRegister); else r.platform = num(o.platform);
  return ok({ success: true, result: r });
});
route('GET', '/app/api/getTransactionNote', ({ query }) => {
  const o = S.findOrder(query.orderid);
  return ok(o ? { success: true, result: { note: o.passengerNote || '' } } : { success: false, result: TEXT.NO_ORDER });
});
route('GET', '/app/api/driverorderdetail', ({ driver, query }) => {
  const o = myOrder(driver, query.orderId);
  return ok(o ? { success: true, result: D.orderDetail(o) } : { success: false, result: TEXT.NO_ORDER });
});
route('GET', '/app/api/v2/driverorderinfo', ({ driver, query }) => {
  const list = db().orders.filter((o) => o.driverAccount === driver.account && S.inMonth(o.orderTime, query.year, query.month))
    .sort((a, b) => (S.parseTime(b.orderTime) - S.parseTime(a.orderTime)) || b.id - a.id);
  const p = S.paginate(list, query.npp, query.page);
  return ok(p.items.length ? { success: true, result: p.items.map(D.historyEntry), paging: p.paging } : { success: true, result: TEXT.NO_ORDERS });
});
route('GET', '/app/api/v2/nonfinishbill', ({ driver }) => {
  const fiveDaysAgo = Date.now() - 5 * 864e5;
  const list = db().orders.filter((o) => o.driverAccount === driver.account && D.ACTIVE.includes(o.status))
    .map((o) => ({ id: o.id, onLocation: o.onLocation, reservationTime: o.reservationTime || null, type: 'instant' }));
  for (const r of db().reservations) {
    const t = S.parseTime(r.reservationTime);
    if (r.driverAccount === driver.account && !['finished', 'passengerCancelled'].includes(r.state) && t && t.getTime() < Date.now() && t.getTime() > fiveDaysAgo) {
      list.push({ id: r.id, onLocation: r.onLocation, reservationTime: r.reservationTime, type: 'reservation' });
    }
  }
  return ok({ success: true, result: { transactionNonFinishList: list } });
});
function transportation(target, body) {
  for (const k of ['payableFare', 'toll', 'mileage']) if (body[k] !== undefined) target[k] = body[k];
  target.transportationUpdatedAt = fmt.iso();
}
route('PUT', '/app/api/v2/instant_order/:id/transportation', ({ driver, params, body }) => {
  const o = myOrder(driver, params.id);
  if (!o) return fail(404, TEXT.NO_ORDER);
  transportation(o, body);
  return ok({ success: true, event: 'instant_order_transportation', message: '更新成功' });
});
route('PUT', '/app/api/v2/reservation_order/:id/transportation', ({ driver, params, body }) => {
  const r = S.findReservation(params.id);
  if (!r || r.driverAccount !== driver.account) return fail(404, '找不到該預約單');
  transportation(r, body);
  return ok({ success: true, event: 'reservation_order_transportation', message: '更新成功' });
});

const payUrl = (ctx, o) => `${baseUrl(ctx)}/pay/${o.payment ? o.payment.classType : 'roadHail'}/${o.id}?amount=${o.payment ? o.payment.amount : o.actualPrice || 0}`;
route('POST', '/app/api/road_hail', (ctx) => {
  const { driver, body } = ctx;
  const fields = { kind: 'roadHail', teamCode: driver.teamCode, strategyName: '路招', platform: 0, passengerRegister: 0 };
  let o;
  if (body.onLat !== undefined || body.onLng !== undefined) {           // start an on-site ride (JSON)
    o = D.createOrder(Object.assign(fields, { onLocation: `${body.onLat},${body.onLng}`, pickUpLocationGps: [num(body.onLng), num(body.onLat)] }));
    D.assign(o, driver); o.status = 'passengerInCar'; o.pickUpAt = fmt.local();
  } else {                                                               // road-hail pay (form)
    const amount = num(body.amount, NaN);
    if (!Number.isFinite(amount) || amount < 0) return fail(400, '金額格式錯誤');
    o = D.createOrder(Object.assign(fields, { onLocation: '路招', dropOffLocationGps: [num(body.offLng), num(body.offLat)], taxiSort: body.taxiSort, actualPrice: amount }));
    D.assign(o, driver); o.status = 'arrived';
    o.payment = { amount, classType: 'roadHail', paid: false, createdAt: fmt.iso() };
  }
  return ok({ success: true, result: { orderId: o.id, qrCodeUrl: payUrl(ctx, o) } });
});
route('PUT', '/app/api/road_hail', ({ driver, body }) => {
  const o = myOrder(driver, body.orderId);
  if (!o) return fail(404, TEXT.NO_ORDER);
  const fare = num(body.actualPrice, num(body.payableFare, o.actualPrice || 0));
  D.finishOrder(o, fare, { toll: num(body.toll, 0), mileage: num(body.mileage, 0), payableFare: body.payableFare ?? null,
    dropOffLocationGps: body.offLat != null ? [num(body.offLng), num(body.offLat)] : o.dropOffLocationGps });
  return ok({ success: true, result: { orderId: o.id } });
});
route('POST', '/driverModule/current', { auth: 'none' }, ({ body }) => {
  const driver = S.findDriver((d) => d.account === String(body.driverAccount || '') || String(d.id) === String(body.driverId));
  if (!driver) return fail(400, '找不到該司機資料');
  S.pushCapped(db().logs.fareModule, Object.assign({ at: fmt.iso() }, body));
  return ok({ success: true });
});
// A reservation's record pays through the same QR, with classType "reservation".
const payable = (driver, q) => { if (q.classType !== 'reservation') return myOrder(driver, q.orderId); const r = S.findReservation(q.orderId); return r && r.driverAccount === driver.account ? r : null; };
route('POST', '/app/api/order/qrcode', (ctx) => {
  const { driver, body, req } = ctx;
  const o = payable(driver, body);
  if (!o) return fail(404, TEXT.NO_ORDER);
  o.payment = Object.assign(o.payment || {}, { amount: num(body.amount), classType: body.classType || 'roadHail', channel: body.channel ?? null, paid: false, createdAt: fmt.iso() });
  const url = payUrl(ctx, o);
  if (/json/i.test(req.headers['content-type'] || '')) return ok({ success: true, result: { qrCodeUrl: url } });
  return ok({ success: true, result: url });
});
route('GET', '/app/api/order/check', ({ driver, query }) => {
  const o = payable(driver, query);
  if (!o || !o.payment) return ok({ success: false, result: '查無付款資料' });
  const p = o.payment;
  return ok({ success: true, result: { success: !!p.paid, paymentMethod: num(p.paymentMethod, 0), amount: num(p.amount), message: p.paid ? '付款完成' : '尚未付款' } });
});

// ---- 2.5 shift areas ---------------------------------------------------------------------------
const area = (name) => db().shiftAreas.find((a) => a.name === String(name));
const queue = (name) => (db().shiftQueues[name] = db().shiftQueues[name] || []);
const queueView = (name) => queue(name).map((e, i) => ({ account: e.account, callNumber: e.callNumber, sortNumber: i + 1 }));

route('GET', '/app/api/shift-area/allIdentificationCode', () => {
  const areas = db().shiftAreas;
  return ok({ success: true, result: areas.length ? areas.map(({ id, identification_code, name }) => ({ id, identification_code, name })) : 'false' });
});
route('GET', '/app/api/shift-area/allArea', () => ok({ success: true, allArea: db().shiftAreas.map(({ id, identification_code, name, kml }) => ({ id, identification_code, name, kml })) }));
route('GET', '/app/api/driver/shift/all', () => ok({ success: true, result: db().shiftAreas.map((a) => ({ count: queue(a.name).length, shiftAreaName: a.name })) }));
route('GET', '/app/api/driver/shift', ({ query }) => {
  if (!area(query.shiftAreaName)) return ok({ success: true, result: TEXT.NO_SHIFT_RECORD });
  const list = queueView(query.shiftAreaName);
  return ok({ success: true, result: list.length ? list : TEXT.NO_SHIFT });
});
route('POST', '/app/api/driver/shift/v2', ({ driver, body }) => {
  const a = area(body.shiftAreaName);
  if (!a) return fail(400, '查無此排班區');
  const lat = num(body.latitude, NaN); const lng = num(body.longitude, NaN);
  if (db().settings.checkShiftPolygon && !(Number.isFinite(lat) && Number.isFinite(lng) && S.pointInKml(a.kml, lat, lng))) return fail(400, '目前位置不在排班區域內');
  for (const [name, q] of Object.entries(db().shiftQueues)) {
    const i = q.findIndex((e) => e.account === driver.account);
    if (i >= 0 && name === a.name) return ok({ success: true, result: '已在排班中', message: `目前排第${i + 1}位` });
    if (i >= 0) q.splice(i, 1);                         // one queue at a time
  }
  const q = queue(a.name);
  q.push({ account: driver.account, callNumber: driver.callNumber, joinedAt: fmt.iso(), latitude: lat, longitude: lng });
  return ok({ success: true, result: '排班成功', message: `目前排第${q.length}位` });
});
route('DELETE', '/app/api/driver/shift/v2', ({ driver, body }) => {
  const q = queue(String(body.shiftAreaName || ''));
  const i = q.findIndex((e) => e.account === driver.account);
  if (i < 0) return fail(400, TEXT.NO_SHIFT_RECORD);
  q.splice(i, 1);
  driver.lastShiftLeave = { shiftAreaName: body.shiftAreaName, note: num(body.note), at: fmt.iso() };
  return ok({ success: true, result: '取消排班成功' });
});

// ---- 2.6 reservations --------------------------------------------------------------------------
route('GET', '/app/api/reservation/list', ({ driver, query }) => {
  const task = String(query.task || 'grabbed');
  let list;
  if (task === 'ungrabbed') list = db().reservations.filter((r) => D.visibleOpen(r, driver));
  else if (task === 'all') list = db().reservations.filter((r) => D.involved(r, driver) && S.inMonth(r.reservationTime, query.year, query.month));
  else list = db().reservations.filter((r) => D.involved(r, driver) && r.state !== 'finished' && (!query.year || S.inMonth(r.reservationTime, query.year, query.month)));
  list.sort((a, b) => (S.parseTime(a.reservationTime) - S.parseTime(b.reservationTime)) * (task === 'all' ? -1 : 1));
  const p = S.paginate(list, query.npp, query.page);
  return ok({ success: true, result: { billList: p.items.map((r) => ({ billInfo: D.billInfo(r, driver, task === 'ungrabbed' ? '待應徵' : undefined) })), paging: p.paging } });
});
const readable = (r, driver) => r && (D.involved(r, driver) || D.visibleOpen(r, driver) || (r.teamCode === driver.teamCode && !S.inList(r.blacklist, driver.callNumber)));
route('GET', '/app/api/reservation/getdetail', ({ driver, query }) => {
  const r = S.findReservation(query.reservationId);
  return readable(r, driver) ? ok({ success: true, result: { billInfo: D.reservationDetail(r, driver) } }) : fail(404, '找不到該預約單', { result: '找不到該預約單' });
});
route('GET', '/app/api/reservation/ungrabDetail', ({ driver, query }) => {
  const r = S.findReservation(query.reservationId);
  return readable(r, driver) ? ok({ success: true, result: { billInfo: D.billInfo(r, driver) } }) : fail(404, '找不到該預約單', { result: '找不到該預約單' });
});
route('PUT', '/app/api/reservation/grab', ({ driver, body }) => {
  const r = S.findReservation(body.reservationId);
  if (!r) return ok({ result: '找不到該預約單' });
  if (r.teamCode !== driver.teamCode || S.inList(r.blacklist, driver.callNumber)) return ok({ result: '您無法應徵此預約單' });
  const need = String(r.serviceList || '').split(',').filter(Boolean);
  if (need.some((s) => !(driver.serviceList || []).map(String).includes(s))) return ok({ result: '服務項目不符，無法應徵' });
  if (r.state === 'passengerCancelled') return ok({ result: '乘客已取消此預約單' });
  if (r.state !== 'open') return ok({ result: r.driverAccount === driver.account ? '您已接下此預約單' : '此預約單已被其他司機接走' });
  if (r.applicants.includes(driver.account)) return ok({ result: '您已應徵此預約單' });
  if (S.parseTime(r.reservationTime) < new Date()) return ok({ result: '預約時間已過' });
  r.applicants.push(driver.account);
  r.cancelledBy = r.cancelledBy.filter((a) => a !== driver.account);
  if (num(r.acknowledgingOrderMethods) === 1) { r.driverAccount = driver.account; r.state = 'matched'; r.matchedAt = fmt.iso(); }
  return ok({ success: true, result: true });
});
route('PUT', '/app/api/reservation/reply', ({ driver, body }) => {
  const r = S.findReservation(body.reservationId);
  if (!r) return ok({ success: false, result: '找不到該預約單' });
  (r.replies = r.replies || []).push({ account: driver.account, at: fmt.iso() });
  return ok({ success: true, result: '已回覆' });
});
route('PUT', '/app/api/reservation/updateState', ({ driver, body }) => {
  const r = S.findReservation(body.reservationId);
  if (!r || r.driverAccount !== driver.account) return fail(400, '找不到您的預約單', { result: '找不到您的預約單' });
  const from = { waitpassenger: ['matched', 'waitpassenger'], takepassenger: ['matched', 'waitpassenger', 'takepassenger'], finishreservation: ['waitpassenger', 'takepassenger', 'finished'] }[body.task];
  if (!from) return fail(400, '未知的狀態', { result: '未知的狀態' });
  if (!from.includes(r.state)) return fail(400, `預約單狀態不符(${r.state})`, { result: `預約單狀態不符(${r.state})` });
  if (body.task === 'waitpassenger') { r.state = 'waitpassenger'; r.arrivedAt = fmt.local(); }
  if (body.task === 'takepassenger') { r.state = 'takepassenger'; r.pickUpAt = r.pickUpAt || fmt.local(); }
  if (body.task === 'finishreservation' && r.state !== 'finished') {
    r.state = 'finished'; r.finishTime = fmt.local(); r.driverPosition = body.driverPosition || null;
    D.addRecord({ kind: 'reservation', orderId: r.id, account: driver.account, teamCode: r.teamCode, actualPrice: r.actualPrice || 0, payMethod: num(r.payMethod, 0), finishTime: r.finishTime });
  }
  return ok({ success: true, result: '狀態更新成功' });
});
route('PUT', '/app/api/reservation/cancel_apply', ({ driver, body }) => {
  const r = S.findReservation(body.reservationId);
  if (!r || !(r.applicants.includes(driver.account) || r.driverAccount === driver.account)) return ok({ success: false, result: '您未應徵此預約單' });
  if (['takepassenger', 'finished'].includes(r.state)) return ok({ success: false, result: '行程已開始，無法取消應徵' });
  r.applicants = r.applicants.filter((a) => a !== driver.account);
  if (r.driverAccount === driver.account) { r.driverAccount = null; r.state = 'open'; }
  r.cancelledBy.push(driver.account);
  return ok({ success: true, result: '取消應徵成功' });
});
route('PUT', '/app/api/reservation/finish/:id', ({ driver, params, body }) => {
  const r = S.findReservation(params.id);
  if (!r || r.driverAccount !== driver.account) return fail(400, '找不到您的預約單');
  const price = num(body.actualPrice, NaN);
  if (!Number.isFinite(price) || price < 0) return fail(400, '金額格式錯誤');
  r.actualPrice = price;
  if (r.state !== 'finished') { r.state = 'finished'; r.finishTime = fmt.local(); }
  D.addRecord({ kind: 'reservation', orderId: r.id, account: driver.account, teamCode: r.teamCode, actualPrice: price, payMethod: num(r.payMethod, 0), finishTime: r.finishTime });
  return ok({ success: true, result: { needToReLogin: !!driver.needToReLogin } });
});
route('GET', '/app/api/reservation/payment-status/:id', ({ params }) => {
  const r = S.findReservation(params.id);
  if (!r) return ok({ success: false, result: '找不到該預約單' });
  return ok({ success: true, result: { reservationId: r.id, paymentMethod: String(r.paymentMethod || ''), isPaid: !!r.isPaid } });
});

// ---- 2.7 enterprise signing --------------------------------------------------------------------
const enterprise = (id) => db().enterprises.find((e) => String(e.enterpriseId) === String(id));
route('POST', '/enterprise/api/web/bussiness_passenger', { auth: 'none' }, ({ body }) => {
  const e = db().enterprises.find((x) => x.taxId === String(body.taxId || ''));
  if (!e) return ok({ success: 'false', result: '查無此企業統編' });
  const emp = db().employees.find((x) => String(x.enterpriseId) === String(e.enterpriseId) && x.jobNumber === String(body.jobNumber || ''));
  if (!emp) return ok({ success: 'true', result: { state: '查無此員工', result: '查無此員工' } });
  if (emp.payPassword !== String(body.payPassword || '')) return ok({ success: 'true', result: { state: '密碼錯誤', result: '密碼錯誤' } });
  if (emp.disabled) return ok({ success: 'true', result: { state: '員工已停用', result: '員工已停用' } });
  return ok({ success: 'true', result: { state: '可以使用電子簽單', info: { employeeId: emp.employeeId, name: emp.name, enterpriseId: e.enterpriseId, enterpriseName: e.name } } });
});
route('GET', '/enterprise/api/web/app/enterprise/list', ({ driver }) => ok({ success: true, result: { list: db().enterprises
  .filter((e) => !e.teamCodes || e.teamCodes.includes(driver.teamCode)).map((e) => ({ name: e.name, enterpriseId: e.enterpriseId, authProcess: e.authProcess ?? 0 })) } }));
route('GET', '/enterprise/api/web/business/passenger/qrcode/auth', ({ query }) => {
  const emp = db().employees.find((x) => (query.authCode && x.authCode === String(query.authCode))
    || (query.jobNumber && x.jobNumber === String(query.jobNumber) && String(x.enterpriseId) === String(query.enterpriseId)));
  if (!emp || emp.disabled) return ok({ success: false, result: '員工驗證失敗' });
  return ok({ success: true, result: { enterpriseId: emp.enterpriseId, employeeId: emp.employeeId, employeeName: emp.name, signature: emp.signature || '', reason: emp.reason || '' } });
});
function createSigning(driver, fields) {
  const s = Object.assign({ id: S.nextId(db().signings), driverId: driver.id, account: driver.account, createdAt: fmt.local(), photoArray: [], serviceFee: 0 }, fields);
  const e = enterprise(s.enterpriseId);
  s.enterpriseName = e ? e.name : ''; s.enterpriseAuthProcess = e ? e.authProcess ?? 0 : 0;
  db().signings.push(s);
  return s;
}
route('POST', '/enterprise/api/web/business/create', ({ driver, body }) => {
  if (!enterprise(body.enterpriseId)) return ok({ success: false, result: '查無此企業' });
  const s = createSigning(driver, { enterpriseId: num(body.enterpriseId), onAddress: body.onAddress || '', offAddress: body.offAddress || '', type: body.type || '',
    actualFee: num(body.actualFare), transactionId: body.id ? num(body.id) : null, signingNote: body.note || '', member: num(body.member, 1), passengerNote: body.passengerNote || '' });
  return ok({ success: true, result: { signId: s.id } });
});
route('POST', '/enterprise/api/web/app/employee/signature', (ctx) => {
  const { body, files } = ctx;
  const s = db().signings.find((x) => String(x.id) === String(body.signId));
  if (!s) return fail(400, '查無此簽單');
  s.employeeId = body.employeeId ?? s.employeeId;
  if (body.employeeNote != null) s.employeeNote = body.employeeNote;
  for (const f of files || []) s.photoArray.push(`${baseUrl(ctx)}/files/signing-${s.id}-${s.photoArray.length + 1}.jpg`);
  s.signedAt = fmt.iso();
  return ok({ success: true });
});
route('POST', '/enterprise/api/web/app/induction/create', ({ driver, body }) => {
  if (!enterprise(body.enterpriseId)) return fail(400, '查無此企業');
  const s = createSigning(driver, { enterpriseId: num(body.enterpriseId), onAddress: body.onAddress || '', offAddress: body.offAddress || '', actualFee: num(body.actualFare), passengerNote: body.passengerNote || '', induction: true });
  return ok({ success: true, result: { signId: s.id } });
});
route('POST', '/enterprise/api/web/app/qrcode', ({ driver, body }) => {
  const t = { temporaryEnterpriseSigningId: S.nextId(db().temporarySignings, 'temporaryEnterpriseSigningId'), temporaryOnLocation: body.onAddress || '',
    temporaryOffLocation: body.offAddress || '', temporaryNote: '', temporaryAmount: num(body.actualFare), driverId: driver.id, verificationCode: S.randomDigits(8), createdAt: fmt.iso() };
  db().temporarySignings.push(t);
  return ok({ success: true, result: { verification_code: t.verificationCode } });
});
route('GET', '/enterprise/api/web/app/signing/list', ({ driver, query }) => {
  const list = db().signings.filter((s) => String(s.driverId) === String(driver.id) && S.inMonth(s.createdAt, query.year, query.month)).sort((a, b) => b.id - a.id);
  const p = S.paginate(list, 10, query.page);
  return ok({ success: true, result: { list: p.items.map((s) => ({ id: s.id, enterpriseName: s.enterpriseName, actualFee: s.actualFee, onAddress: s.onAddress, offAddress: s.offAddress, createdAt: s.createdAt, signingNote: s.signingNote ?? '' })), paging: p.paging } });
});
route('GET', '/enterprise/api/web/app/signing/:id', ({ driver, params }) => {
  const s = db().signings.find((x) => String(x.id) === String(params.id) && String(x.driverId) === String(driver.id));
  if (!s) return fail(404, '查無此簽單');
  return ok({ success: true, result: { photoArray: s.photoArray, id: s.id, actualFee: s.actualFee, serviceFee: s.serviceFee, onAddress: s.onAddress, offAddress: s.offAddress,
    enterpriseName: s.enterpriseName, createdAt: s.createdAt, enterpriseId: s.enterpriseId, enterpriseAuthProcess: s.enterpriseAuthProcess,
    replenishmentId: s.replenishmentId ?? null, transactionId: s.transactionId ?? null, reservationId: s.reservationId ?? null, signingNote: s.signingNote ?? null, driverWithdrawalBillId: s.driverWithdrawalBillId ?? null } });
});
route('PUT', '/enterprise/api/web/app/signing/modify', ({ driver, body }) => {
  const s = db().signings.find((x) => String(x.id) === String(body.signingId) && String(x.driverId) === String(driver.id));
  if (!s) return ok({ success: 'false', result: '查無此簽單' });
  Object.assign(s, { onAddress: body.onAddress ?? s.onAddress, offAddress: body.offAddress ?? s.offAddress, signingNote: body.signingNote ?? s.signingNote, modifyReason: body.reason || '', modifiedAt: fmt.iso() });
  return ok({ success: 'true', result: '修改成功' });
});
route('GET', '/enterprise/api/web/app/landmark', ({ query }) => ok({ success: true, result: db().landmarks.filter((n) => !query.keyword || n.includes(String(query.keyword))) }));
route('GET', '/app/api/driver/enterprise', ({ query }) => {
  const t = db().temporarySignings.find((x) => String(x.temporaryEnterpriseSigningId) === String(query.temporaryEnterpriseSigningId));
  return t ? ok({ success: true, result: t }) : fail(404, '查無此暫存簽單');
});
route('GET', '/induction', { auth: 'none' }, ({ query }) => ok({ message: db().inductions.filter((i) => String(i.sign_id) === String(query.sign_id) && (!query.meter_name || i.meter_name === query.meter_name)) }));
route('PUT', '/induction', { auth: 'none' }, ({ query }) => {
  let i = db().inductions.find((x) => String(x.sign_id) === String(query.sign_id));
  if (!i) { i = { sign_id: String(query.sign_id || ''), success: true, message: '' }; db().inductions.push(i); }
  i.meter_name = query.meter_name ?? i.meter_name; i.updatedAt = fmt.iso();
  return ok({ message: [i] });
});

// ---- 2.8 long-term care ------------------------------------------------------------------------
const LTC = '/app/api/long_term_care/order';
const ltc = (driver, id) => db().longTermCareOrders.find((o) => String(o.orderId) === String(id) && (!o.driverAccount || o.driverAccount === driver.account));
const LTC_DONE = ['finished', 'cancelled'];
// The reserve list asks for one day; the records' history asks with a date of the picked month (its length 7), both the app's local dates.
function ltcPage(list, query, length = 10) {
  const at = (o) => S.parseTime(o.estimateGetOnTime);
  const filtered = list.filter((o) => !query.date || (at(o) && fmt.date(at(o)).slice(0, length) === String(query.date).slice(0, length)));
  const p = S.paginate(filtered, 10, query.current_page);
  // The list readers parse estimateGetOnTime as the phone's local time (no zone); the detail answers keep UTC.
  return ok({ success: true, result: { data: p.items.map((o) => (at(o) ? Object.assign({}, o, { estimateGetOnTime: fmt.wall(at(o)) }) : o)), paging: p.paging } });
}
route('GET', `${LTC}/all`, ({ driver, query }) => ltcPage(db().longTermCareOrders.filter((o) => o.driverAccount === driver.account && !LTC_DONE.includes(o.status)), query));
route('GET', `${LTC}/history/all`, ({ driver, query }) => ltcPage(db().longTermCareOrders.filter((o) => o.driverAccount === driver.account && LTC_DONE.includes(o.status)), query, 7));
route('GET', `${LTC}/history/:id`, ({ driver, params }) => { const o = ltc(driver, params.id); return o ? ok({ success: true, result: o }) : fail(404, '查無此訂單'); });
route('GET', `${LTC}/subsidy/:id`, ({ driver, params }) => {
  const o = ltc(driver, params.id);
  if (!o) return fail(404, '查無此訂單');
  const r = { subsidyMethod: o.subsidyMethod ?? 1, deliveryMethod: o.deliveryMethod ?? 1 };
  if (o.remainFare != null) r.remainFare = o.remainFare; else r.remainFrequency = o.remainFrequency ?? 0;
  return ok({ success: true, result: r });
});
route('GET', `${LTC}/:id`, ({ driver, params }) => { const o = ltc(driver, params.id); return o ? ok({ success: true, result: o }) : fail(404, '查無此訂單'); });
route('PUT', `${LTC}/status/:id`, ({ driver, params, body }) => {
  const o = ltc(driver, params.id);
  if (!o) return fail(404, '查無此訂單');
  const action = num(body.action, NaN);
  if (!Number.isFinite(action)) return fail(400, 'action 格式錯誤');
  o.driverAccount = driver.account; o.orderStatus = action;
  (o.statusHistory = o.statusHistory || []).push({ action, latitude: num(body.latitude, null), longitude: num(body.longitude, null), at: fmt.local() });
  if (action === 0 && !o.actualGetOnTime) o.actualGetOnTime = fmt.local();
  if (action === 1 && !o.actualGetOffTime) o.actualGetOffTime = fmt.local();
  return ok({ success: true });
});
route('PUT', `${LTC}/information/:id`, ({ driver, params, body }) => {
  const o = ltc(driver, params.id);
  if (!o) return fail(404, '查無此訂單');
  const metreFare = num(body.metreFare);
  const subsidyFare = num(body.subsidyMethod) === 2 ? 0 : Math.round(metreFare * (o.subsidyRate ?? 0.7));   // 2: self-paid (自費)
  Object.assign(o, { metreFare, milage: body.milage, seat: num(body.seat, o.seat), subsidyMethod: body.subsidyMethod ?? o.subsidyMethod, driverNote: body.driverNote || '', subsidyFare, actualFare: metreFare - subsidyFare });
  return ok({ success: true, result: { data: { metreFare, subsidyFare, actualFare: o.actualFare, verification: !!o.verification } } });
});
function ltcFinish(driver, id, body, method, check) {
  const o = ltc(driver, id);
  if (!o) return fail(404, '查無此訂單');
  if (check && !check(o)) return fail(400, '驗證失敗');
  Object.assign(o, { metreFare: num(body.metreFare, o.metreFare), subsidyFare: num(body.subsidyFare, o.subsidyFare), actualFare: num(body.actualFare, o.actualFare),
    verifiedBy: method, status: 'finished', orderStatus: 4, driverAccount: driver.account, actualGetOffTime: o.actualGetOffTime || fmt.local() });
  D.addRecord({ kind: 'longTermCare', orderId: o.orderId, account: driver.account, teamCode: driver.teamCode, actualPrice: o.actualFare, payMethod: 0 });
  return ok({ success: true });
}
route('PUT', `${LTC}/signature/:id`, ({ driver, params, body, files }) => ltcFinish(driver, params.id, body, 'signature', () => (files || []).length > 0));
route('PUT', `${LTC}/qrcode/:id`, ({ driver, params, body }) => ltcFinish(driver, params.id, body, 'qrcode', (o) => !o.qrcode || o.qrcode === body.qrcode));
route('PUT', `${LTC}/identity/:id`, ({ driver, params, body }) => ltcFinish(driver, params.id, body, 'identity', (o) => !o.identityCode || o.identityCode === body.identityCode));
route('PUT', `${LTC}/non_verification/:id`, ({ driver, params, body }) => ltcFinish(driver, params.id, body, 'none'));

// ---- dispatching -------------------------------------------------------------------------------
function authError(c) {
  return { status: 401, body: { success: false, message: c.message, error: { message: c.message } } };
}

// Finds the route, checks x-access-token, runs the handler. Returns {status, body}.
function handle(ctx) {
  let pathMatched = false;
  for (const r of routes) {
    const m = r.re.exec(ctx.path);
    if (!m) continue;
    pathMatched = true;
    if (r.method !== ctx.method) continue;
    ctx.params = Object.fromEntries(r.names.map((n, i) => [n, decodeURIComponent(m[i + 1])]));
    if (r.auth !== 'none') {
      const c = S.checkToken(ctx.req.headers['x-access-token']);
      if (c.ok) { ctx.driver = c.driver; ctx.session = c.session; } else if (r.auth === 'required') return authError(c);
    }
    return r.handler(ctx);
  }
  return fail(404, `Not Found: ${ctx.method} ${ctx.path}${pathMatched ? ' (method not served)' : ''}`);
}

module.exports = { handle, routes, ok, fail };
