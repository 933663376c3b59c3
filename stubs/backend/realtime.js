// Stand-in for the backend's socket.io dispatch channel (SocketService's events; local tests only).
'use strict';

const { Server } = require('socket.io');
const S = require('./state');
const D = require('./dispatch');
const { fmt, db } = S;

let io = null;
const log = (...a) => { if (process.env.BACKEND_QUIET !== '1') console.error('[socket]', ...a); };

function asObject(x) {
  if (x && typeof x === 'object') return x;
  try { return JSON.parse(x); } catch { return {}; }
}

function socketsOf(account) {
  if (!io) return [];
  return [...io.of('/').sockets.values()].filter((s) => s.data.account === String(account));
}
function connectedAccounts() {
  if (!io) return [];
  return [...io.of('/').sockets.values()].filter((s) => s.data.account).map((s) => ({ socketId: s.id, account: s.data.account, teamCode: s.data.teamCode, devicecode: s.data.devicecode, event: s.data.event, connectedAt: s.data.connectedAt }));
}

// Emit to every socket of an account; payloadFor(driver) may shape the payload per driver.
function emitToAccount(account, event, payloadFor) {
  const driver = S.driverByAccount(account);
  const sent = [];
  for (const s of socketsOf(account)) {
    const payload = typeof payloadFor === 'function' ? payloadFor(driver, s) : payloadFor;
    if (payload == null) continue;
    s.emit(event, payload);
    sent.push({ socketId: s.id, account, event, payload });
  }
  return sent;
}
// Targets: one account, or every connected driver (optionally of one team).
function targetAccounts({ account, teamCode } = {}) {
  if (account) return [String(account)];
  const seen = new Set();
  for (const c of connectedAccounts()) if (!teamCode || c.teamCode === teamCode) seen.add(c.account);
  return [...seen];
}

function attach(httpServer) {
  io = new Server(httpServer, { allowEIO3: true, cors: { origin: true }, pingInterval: 25000, pingTimeout: 20000 });

  io.on('connection', (socket) => {
    const q = socket.handshake.query || {};
    const token = String(q.token || '');
    socket.data = { token, event: String(q.event || ''), devicecode: String(q.devicecode || ''), connectedAt: fmt.iso() };
    const check = S.checkToken(token);
    if (!check.ok) {
      log(`reject ${socket.id}: ${check.message}`);
      if (check.elsewhere) socket.emit('CheckAccount', { success: true, deviceCode: check.session.replacedBy });
      else socket.emit('TokenValidError', { success: false, message: check.message });
      setTimeout(() => socket.disconnect(true), 200);
      return;
    }
    const driver = check.driver;
    Object.assign(socket.data, { account: driver.account, teamCode: driver.teamCode, driverId: driver.id });
    log(`connect ${socket.id} account=${driver.account} event=${socket.data.event} device=${socket.data.devicecode}`);
    socket.emit('ConnectStatus', { success: true, message: '連線成功' });
    socket.emit('CheckAccount', { success: true, deviceCode: socket.data.devicecode || 'null' });
    // A newer device of the same account tells the older ones they were logged out.
    if (socket.data.devicecode) {
      for (const other of socketsOf(driver.account)) {
        if (other.id !== socket.id && other.data.devicecode && other.data.devicecode !== socket.data.devicecode) {
          other.emit('CheckAccount', { success: true, deviceCode: socket.data.devicecode });
        }
      }
    }

    // Every app→server event re-checks the token, then runs against the state.
    const on = (event, handler) => socket.on(event, (raw) => {
      const data = asObject(raw);
      const c = S.checkToken(socket.data.token);
      if (!c.ok) {
        if (c.elsewhere) socket.emit('CheckAccount', { success: true, deviceCode: c.session.replacedBy });
        else socket.emit('TokenValidError', { success: false, message: c.message });
        return;
      }
      try { handler(data, c.driver); } catch (e) { log(`${event} failed`, e); }
    });

    on('GetDriverSocketId', () => socket.emit('GetDriverSocketId', { socketId: { socketId: socket.id } }));

    // Receipt of a delivered order (or of a LineUpOrder): mark it, then hand over any offer still undelivered.
    on('GetOrderInfo', (data, driver) => {
      const order = S.findOrder(data.orderID);
      if (order && order.offers[driver.account]) order.offers[driver.account].acked = true;
      if (order && order.kind === 'lineUp' && order.targetAccount === driver.account) order.receivedAt = order.receivedAt || fmt.iso();
      const pending = D.pendingOffers(driver);
      for (const o of pending) o.offers[driver.account].acked = true;
      const payload = { result: pending.map((o) => D.orderInfoEntry(o, driver)) };
      if (pending.length) payload.sendingRequestDate = pending[0].sendingRequestDate;
      socket.emit('GetOrderInfo', payload);
    });

    on('GrabOrder', (data, driver) => socket.emit('GrabOrder', D.grab(driver, data)));

    on('RejectOrder', (data, driver) => {
      const order = S.findOrder(data.orderID);
      if (!order) return socket.emit('RejectOrder', { success: false, message: '查無此訂單' });
      order.offers[driver.account] = Object.assign(order.offers[driver.account] || { sentAt: Date.now() }, { rejected: true, acked: true });
      if (order.kind === 'lineUp' && order.targetAccount === driver.account && order.status === 'dispatching') order.status = 'rejected';
      socket.emit('RejectOrder', { success: true, message: '已拒絕' });
    });

    const confirm = (event, idKey) => on(event, (data, driver) => {
      const order = S.findOrder(data[idKey]);
      const mine = order && (order.driverAccount === driver.account || order.targetAccount === driver.account || order.offers[driver.account]);
      if (!mine) return socket.emit(event, { success: false, message: '查無此訂單' });
      order.confirmedAt = fmt.iso();
      socket.emit(event, { success: true, message: '確認成功', orderID: order.id });
    });
    confirm('LineUpOrderNotify', 'orderID');
    confirm('GeneralOrderNotify', 'orderId');

    // Ride steps: each checks that the order is this driver's and in the step before.
    const step = (event, from, to, okText, extra) => on(event, (data, driver) => {
      const order = S.findOrder(data.orderID);
      if (!order || order.driverAccount !== driver.account) return socket.emit(event, { success: false, message: '查無此訂單' });
      if (order.status === to) return socket.emit(event, { success: true, message: okText });
      if (!from.includes(order.status)) return socket.emit(event, { success: false, message: `訂單狀態不符(${D.conditionText(order)})` });
      order.status = to;
      if (extra) extra(order, data);
      socket.emit(event, { success: true, message: okText });
    });
    step('ClickTakePassen', ['grabbed'], 'passengerInCar', '乘客已上車', (o, d) => { o.pickUpAt = fmt.local(); if (d.shiftAreaName) o.shiftName = d.shiftAreaName; });
    step('ClickArriveLocation', ['passengerInCar'], 'arrived', '已抵達目的地', (o, d) => { o.arrivedAt = fmt.local(); o.driverPosition = d.driverPosition || null; });

    on('SendFare', (data, driver) => {
      const order = S.findOrder(data.orderID);
      const fare = Number(data.fare);
      if (!order || order.driverAccount !== driver.account) return socket.emit('SendFare', { success: false, message: '查無此訂單' });
      if (!Number.isInteger(fare) || fare < 0) return socket.emit('SendFare', { success: false, message: '車資格式錯誤' });
      if (!['passengerInCar', 'arrived', 'finished'].includes(order.status)) return socket.emit('SendFare', { success: false, message: `訂單狀態不符(${D.conditionText(order)})` });
      socket.emit('SendFare', { success: true, message: '車資已送出' });
      D.finishOrder(order, fare, data.voucherUsageRecordId != null ? { voucherUsageRecordId: data.voucherUsageRecordId } : {});
      setTimeout(() => socket.emit('SendFareResult', { success: true, message: `車資 ${fare} 元已確認`, needToReLogin: !!driver.needToReLogin }), 100);
    });

    on('SendDriverMessage', (data, driver) => {
      const order = S.findOrder(data.orderID);
      if (!order || order.driverAccount !== driver.account) return socket.emit('SendDriverMessage', { success: false, message: '查無此訂單' });
      order.messages.push({ from: 'driver', content: String(data.driverMessage ?? ''), at: fmt.iso() });
      socket.emit('SendDriverMessage', { success: true, message: '訊息已送出' });
    });

    on('CancelPassenOrder', (data, driver) => {
      const order = S.findOrder(data.orderID);
      if (!order || order.driverAccount !== driver.account) return socket.emit('CancelPassenOrder', { success: false, message: '查無此訂單' });
      if (!D.ACTIVE.includes(order.status)) return socket.emit('CancelPassenOrder', { success: false, message: `訂單狀態不符(${D.conditionText(order)})` });
      order.status = 'driverCancelled';
      order.driverCancel = String(data.driverMessage || '司機取消');
      order.finishTime = fmt.local();
      if (driver.currentOrderId === order.id) driver.currentOrderId = null;
      socket.emit('CancelPassenOrder', { success: true, message: '取消成功' });
    });

    on('CheckHasNonFinishOrder', (data, driver) => socket.emit('CheckHasNonFinishOrder', { success: true, result: D.unfinishedFor(driver) }));

    on('GetOrderGrabProgress', (data) => {
      const order = S.findOrder(data.orderId);
      if (!order) return socket.emit('GetOrderGrabProgress', { orderId: String(data.orderId ?? ''), orderStatus: '查無此訂單', driverCallNumber: '' });
      const taker = order.driverAccount ? S.driverByAccount(order.driverAccount) : null;
      const status = order.status === 'dispatching' ? '派遣中' : taker ? '已被接走' : D.conditionText(order);
      socket.emit('GetOrderGrabProgress', { orderId: String(order.id), orderStatus: status, driverCallNumber: taker ? taker.callNumber : '' });
    });

    on('ReservationOrderAmount', (data, driver) => socket.emit('ReservationOrderAmount', { success: true, amount: D.openReservationCount(driver) }));

    on('SendDriverGPS', (data, driver) => {
      driver.position = { latitude: Number(data.gpsLat), longitude: Number(data.gpsLng), status: data.status, degrees: data.degrees, speed: data.speed, at: fmt.iso() };
      socket.emit('SendDriverGPS', { success: true, message: 'GPS 已更新' });
    });

    on('AbnormalState', (data, driver) => {
      S.pushCapped(db().logs.abnormal, { account: driver.account, source: 'socket', ...data, at: fmt.iso() });
      socket.emit('AbnormalState', { success: true, message: '已記錄' });
    });

    socket.on('disconnect', (reason) => log(`disconnect ${socket.id} (${reason})`));
  });
  return io;
}

function disconnectAll() { if (io) io.disconnectSockets(true); }
function close() { if (io) io.close(); }

module.exports = { attach, emitToAccount, targetAccounts, connectedAccounts, disconnectAll, close };
